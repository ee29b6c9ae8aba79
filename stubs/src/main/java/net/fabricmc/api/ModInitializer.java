package net.fabricmc.api;

/** Stand-in for Fabric Loader's main entry point type. */
public interface ModInitializer {
    void onInitialize();
}
