package com.alvivel.blur.pro.client;

import com.alvivel.blur.pro.client.config.MotionBlurConfigManager;
import com.alvivel.blur.pro.client.screen.MotionBlurConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public class MotionBlurProClient implements ClientModInitializer {
    /**
     * B state from the previous tick, so one press opens the screen once rather than every tick it
     * is held.
     */
    private boolean configKeyWasDown;

    @Override
    public void onInitializeClient() {
        // Loaded before the tick handler is registered, so the config exists before any frame
        // reads strength.
        MotionBlurConfigManager.load();
        ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
    }

    private void onEndTick(Minecraft client) {
        boolean configKeyDown = GLFW.glfwGetKey(client.getWindow().handle(), GLFW.GLFW_KEY_B) == GLFW.GLFW_PRESS;
        // Only with no screen open, so a B typed into chat or a text field, or pressed on the
        // config screen itself, opens nothing.
        if (configKeyDown && !configKeyWasDown && client.screen == null) {
            client.setScreen(new MotionBlurConfigScreen(client.screen));
        }
        configKeyWasDown = configKeyDown;
    }
}
