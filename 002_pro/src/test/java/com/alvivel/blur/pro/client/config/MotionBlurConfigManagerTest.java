/*
 * Checks MotionBlurConfigManager.load against motion-blur-pro.json in Fabric's config directory,
 * which is deleted before each test so every test starts without a file.
 */
package com.alvivel.blur.pro.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MotionBlurConfigManagerTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("motion-blur-pro.json");

    @BeforeEach
    void removeFile() throws IOException {
        Files.deleteIfExists(file);
    }

    @Test
    void missingFileGivesTheDefaultsAndWritesThem() {
        MotionBlurConfigManager.load();
        assertEquals(0.45f, MotionBlurConfigManager.get().strength);
        assertTrue(Files.exists(file));
        // The second load builds a new config from the file written by the first, so 0.0 set only
        // in memory is lost.
        MotionBlurConfigManager.get().strength = 0.0f;
        MotionBlurConfigManager.load();
        assertEquals(0.45f, MotionBlurConfigManager.get().strength);
    }

    @Test
    void valuesReadFromTheFileAreClamped() throws IOException {
        Files.createDirectories(file.getParent());
        // Out of range on purpose: load clamps 2.0 to 1.0 before the config is used.
        Files.writeString(file, "{\"strength\": 2.0}");
        MotionBlurConfigManager.load();
        assertEquals(1.0f, MotionBlurConfigManager.get().strength);
    }
}
