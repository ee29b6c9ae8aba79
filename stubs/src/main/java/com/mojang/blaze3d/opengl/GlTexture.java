package com.mojang.blaze3d.opengl;

import com.mojang.blaze3d.textures.GpuTexture;

/** Stand-in for the game's OpenGL texture: a real GL texture name. */
public class GlTexture extends GpuTexture {
    private final int glId;

    protected GlTexture(int glId) {
        this.glId = glId;
    }

    public int glId() {
        return glId;
    }
}
