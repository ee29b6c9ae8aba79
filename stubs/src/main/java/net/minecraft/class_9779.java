package net.minecraft;

import net.minecraft.client.DeltaTracker;

/** Stand-in for the game's tick counter under 001's (intermediary) names. */
public class class_9779 extends DeltaTracker {
}
