package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.textures.GpuTexture;

import java.nio.ByteBuffer;

import net.minecraft.class_10868;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * Stand-in for the game's render target: an RGBA8 GL texture with its framebuffer. The texture is
 * a class_10868, which is the same GL texture under 001's names, so both mods can reach it.
 */
public class RenderTarget {
    public final int width;
    public final int height;
    private final int frameBufferId;
    private final class_10868 colorTexture;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
        int texture = GL11.glGenTextures();
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0,
                GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        colorTexture = new class_10868(texture);
        frameBufferId = GL30.glGenFramebuffers();
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBufferId);
        GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, texture, 0);
    }

    public GpuTexture getColorTexture() {
        return colorTexture;
    }

    /** Draws the world: here one colour (0-255 a channel) over the whole target, which stays bound. */
    public void clear(int red, int green, int blue) {
        GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBufferId);
        GL11.glViewport(0, 0, width, height);
        GL11.glClearColor(red / 255f, green / 255f, blue / 255f, 1f);
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
    }

    /** The red, green and blue (0-255) of one pixel. */
    public int[] readPixel(int x, int y) {
        ByteBuffer pixel = BufferUtils.createByteBuffer(4);
        GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, frameBufferId);
        GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixel);
        return new int[] {pixel.get(0) & 0xFF, pixel.get(1) & 0xFF, pixel.get(2) & 0xFF};
    }
}
