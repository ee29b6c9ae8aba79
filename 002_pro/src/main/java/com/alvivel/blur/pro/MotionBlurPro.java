package com.alvivel.blur.pro;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint; it only logs, since the blur itself runs client-side through
 * MotionBlurProClient.
 */
public class MotionBlurPro implements ModInitializer {
	/**
	 * Also used as the logger name below.
	 */
	public static final String MOD_ID = "motion-blur-pro";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This code runs as soon as Minecraft is in a mod-load-ready state.
		// However, some things (like resources) may still be uninitialized.
		// Proceed with mild caution.

		LOGGER.info("Motion Blur Pro initialized.");
	}
}
