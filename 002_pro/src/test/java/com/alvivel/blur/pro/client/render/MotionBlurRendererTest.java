/*
 * Launches the mod with no config file, checks that launching writes one, and then checks that a
 * frame blends with the strength set on the loaded config.
 */
package com.alvivel.blur.pro.client.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivel.blur.pro.client.config.MotionBlurConfigManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class MotionBlurRendererTest {
    @Test
    void startsFromItsModJsonAndBlendsWithTheConfiguredStrength() throws Exception {
        class_310 client = Main.createClient();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("motion-blur-pro.json");
        Files.deleteIfExists(file);
        FabricLoader.getInstance().launch();
        // The file exists only if launching ran the config load, which writes defaults when the
        // file is missing.
        assertTrue(Files.exists(file));

        // Set after launch on the manager's live object, so the renderer must read the strength
        // each frame for this to count.
        MotionBlurConfigManager.get().strength = 1.0f;
        // The first frame is copied into the trail and left as drawn.
        assertArrayEquals(new int[] {0, 0, 0}, Main.frame(client, 0, 0, 0));
        // Strength 1 keeps 85% of the trail: 15% of 200 is 30.
        int[] pixel = Main.frame(client, 200, 200, 200);
        for (int channel : pixel) {
            assertTrue(Math.abs(channel - 30) <= 2, "blended channel " + channel);
        }
    }
}
