package net.fabricmc.fabric.api.datagen.v1;

/** Stand-in for Fabric API's data generator; the mods add nothing to it. */
public class FabricDataGenerator {
}
