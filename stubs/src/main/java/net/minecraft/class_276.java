package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.textures.GpuTexture;

/** Stand-in for the game's framebuffer under 001's (intermediary) names: the same render target. */
public class class_276 extends RenderTarget {
    public class_276(int width, int height) {
        super(width, height);
    }

    /** colour texture */
    public GpuTexture method_30277() {
        return getColorTexture();
    }
}
