/*
 * Opens the config screen over a blank parent, moves the slider with a click, presses Done, and
 * reads the saved file back with Gson.
 */
package com.alvivel.blur.pro.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alvivel.blur.pro.client.config.MotionBlurConfig;
import com.alvivel.blur.pro.client.config.MotionBlurConfigManager;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class MotionBlurConfigScreenTest {
    @Test
    void sliderAndDoneReachTheConfigFileAndGoBackToTheParent() throws IOException {
        class_310 client = Main.createClient();
        MotionBlurConfigManager.load();
        Screen parent = new Screen(Component.literal("parent")) {
        };
        client.setScreen(new MotionBlurConfigScreen(parent));
        assertEquals("Strength: 45%", client.screen.children().get(0).getMessage().getString());

        // The 200 px slider spans x 327 to 527 on the first row (y 80); 4 px in from each end,
        // x 379 is a quarter of the way along. Done is two rows further down.
        client.screen.mouseClicked(379, 90);
        assertEquals("Strength: 25%", client.screen.children().get(0).getMessage().getString());
        client.screen.mouseClicked(427, 138);

        // Done went through onClose, so returning to the parent also proves save ran.
        assertSame(parent, client.screen);
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("motion-blur-pro.json"));
        // Parsed with a plain Gson, which reads the pretty-printed file the same way.
        assertEquals(0.25f, new Gson().fromJson(file, MotionBlurConfig.class).strength);
    }
}
