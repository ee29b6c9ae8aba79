package net.minecraft.client;

/** Stand-in for the game's frame timing; nothing here reads it. */
public class DeltaTracker {
}
