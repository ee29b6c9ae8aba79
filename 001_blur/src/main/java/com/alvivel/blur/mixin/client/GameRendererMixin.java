/*
 * Mixin into class_757 that injects at the TAIL of method_3192, so MotionBlurRenderer.apply runs
 * after that method's own rendering work on each call.
 */
package com.alvivel.blur.mixin.client;

import com.alvivel.blur.render.MotionBlurRenderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks into the end of frame rendering to apply accumulation blur.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    @Inject(
        method = "method_3192",
        at = @At("TAIL")
    )
    private void motionBlur$onRenderEnd(class_9779 tickCounter, boolean tick, CallbackInfo ci) {
        // None of the hook's parameters are passed on; apply gathers config, window and
        // framebuffer state itself.
        MotionBlurRenderer.apply();
    }
}
