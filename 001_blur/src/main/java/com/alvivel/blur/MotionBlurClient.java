package com.alvivel.blur;

import com.alvivel.blur.command.MotionBlurCommand;
import com.alvivel.blur.config.MotionBlurConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client entry point. Registers commands and initializes config.
 * Rendering is driven by GameRendererMixin → MotionBlurRenderer.
 */
@Environment(EnvType.CLIENT)
public class MotionBlurClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Touching the singleton here creates the config at startup rather than on the first
        // command or frame.
        MotionBlurConfig.getInstance();

        MotionBlurCommand.register();

        MotionBlur.LOGGER.info("camera Motion Blur mod initialized!");
    }
}
