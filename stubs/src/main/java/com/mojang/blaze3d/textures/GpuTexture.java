package com.mojang.blaze3d.textures;

/** Stand-in for the game's backend-neutral texture. */
public abstract class GpuTexture {
}
