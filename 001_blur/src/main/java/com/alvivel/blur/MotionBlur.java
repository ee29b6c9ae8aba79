/*
 * Holds the mod id and a logger named after it, and logs one greeting line when onInitialize runs.
 */
package com.alvivel.blur;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MotionBlur implements ModInitializer {
    public static final String MOD_ID = "camera-motion-blur";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {

        LOGGER.info("Hello Fabric world!");
    }
}
