package net.minecraft.server;

/** Stand-in for the game's server; the client never runs it, so its world loading is absent. */
public class MinecraftServer {
}
