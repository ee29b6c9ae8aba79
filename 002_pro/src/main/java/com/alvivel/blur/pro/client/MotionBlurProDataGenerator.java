/*
 * Fabric data generation entry point whose callback has an empty body, so it adds no providers or
 * packs.
 */
package com.alvivel.blur.pro.client;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class MotionBlurProDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
	}

}
