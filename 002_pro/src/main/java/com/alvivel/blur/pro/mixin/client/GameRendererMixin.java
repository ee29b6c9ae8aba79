/*
 * Adds a call to MotionBlurRenderer.apply at the end of GameRenderer.render, so the blur works on
 * the finished frame each time the game renders one.
 */
package com.alvivel.blur.pro.mixin.client;

import com.alvivel.blur.pro.client.render.MotionBlurRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the accumulation blur once the frame is drawn.
 */
@Mixin(GameRenderer.class)
public class GameRendererMixin {

    /**
     * TAIL puts the call before the method's final return. The handler's parameters mirror
     * render's, followed by the CallbackInfo.
     */
    @Inject(
        method = "render",
        at = @At("TAIL")
    )
    private void motionBlurPro$onRenderEnd(DeltaTracker deltaTracker, boolean tick, CallbackInfo ci) {
        MotionBlurRenderer.apply();
    }
}
