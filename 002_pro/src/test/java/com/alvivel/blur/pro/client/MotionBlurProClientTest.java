/*
 * Presses the real B key with xdotool against a created client and checks that the mod's key
 * handling opens the config screen only when no screen is up. key() ticks the client until GLFW
 * reports the wanted key state, giving up after 100 tries 20 ms apart and then failing the
 * assertion.
 */
package com.alvivel.blur.pro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alvivel.blur.pro.client.screen.MotionBlurConfigScreen;

import net.minecraft.class_310;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MotionBlurProClientTest {
    /** Sends B down or up with xdotool, then ticks until the window reports it (within a few ticks). */
    private static void key(class_310 client, String action, int state) throws Exception {
        new ProcessBuilder("xdotool", action, "b").inheritIO().start().waitFor();
        // Ticking inside the loop lets the client poll the window, so the key change can reach
        // GLFW and the mod's key check.
        for (int i = 0; i < 100 && GLFW.glfwGetKey(client.getWindow().handle(), GLFW.GLFW_KEY_B) != state; i++) {
            Thread.sleep(20);
            Main.tick(client);
        }
        assertEquals(state, GLFW.glfwGetKey(client.getWindow().handle(), GLFW.GLFW_KEY_B));
    }

    private static void pressB(class_310 client) throws Exception {
        // Release runs in finally, so a failed press does not leave B held for later presses.
        try {
            key(client, "keydown", GLFW.GLFW_PRESS);
        } finally {
            key(client, "keyup", GLFW.GLFW_RELEASE);
        }
    }

    @Test
    void pressingBOpensTheConfigScreenOnlyWhenNoScreenIsOpen() throws Exception {
        class_310 client = Main.createClient();
        new MotionBlurProClient().onInitializeClient();
        pressB(client);
        Screen config = assertInstanceOf(MotionBlurConfigScreen.class, client.screen);

        // B on an open screen (chat, a text field, this one) opens nothing over it.
        pressB(client);
        // The same instance means the second press did not replace or stack a screen.
        assertSame(config, client.screen);
        config.onClose();
        // The screen was opened from no screen, so its parent, and the screen after closing, is
        // null.
        assertNull(client.screen);
    }
}
