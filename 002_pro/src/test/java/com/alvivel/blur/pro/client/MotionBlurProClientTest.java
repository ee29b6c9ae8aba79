package com.alvivel.blur.pro.client;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alvivel.blur.pro.client.screen.MotionBlurConfigScreen;

import net.minecraft.class_310;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class MotionBlurProClientTest {
    private static void xdotool(String action) throws Exception {
        new ProcessBuilder("xdotool", action, "b").inheritIO().start().waitFor();
    }

    @Test
    void pressingBOpensTheConfigScreenOnceOverTheOpenScreen() throws Exception {
        class_310 client = Main.createClient();
        new MotionBlurProClient().onInitializeClient();
        Screen open = new Screen(Component.literal("open")) {
        };
        client.setScreen(open);
        Main.tick(client);
        assertSame(open, client.screen);

        xdotool("keydown");
        try {
            // The key event reaches the window within a few ticks.
            for (int i = 0; i < 100 && client.screen == open; i++) {
                Thread.sleep(20);
                Main.tick(client);
            }
            Screen config = assertInstanceOf(MotionBlurConfigScreen.class, client.screen);
            // Still held on the next tick: nothing new opens.
            Main.tick(client);
            assertSame(config, client.screen);
            // Its parent is the screen that was open.
            config.onClose();
            assertSame(open, client.screen);
        } finally {
            xdotool("keyup");
        }
    }
}
