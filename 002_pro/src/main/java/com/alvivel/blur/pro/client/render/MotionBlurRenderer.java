package com.alvivel.blur.pro.client.render;

import com.mojang.blaze3d.opengl.GlStateManager;
import com.mojang.blaze3d.opengl.GlTexture;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.textures.GpuTexture;
import com.alvivel.blur.pro.MotionBlurPro;
import com.alvivel.blur.pro.client.config.MotionBlurConfigManager;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import net.minecraft.client.Minecraft;

import org.lwjgl.BufferUtils;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL12.*;
import static org.lwjgl.opengl.GL13.*;
import static org.lwjgl.opengl.GL14.*;
import static org.lwjgl.opengl.GL15.*;
import static org.lwjgl.opengl.GL20.*;
import static org.lwjgl.opengl.GL30.*;

/**
 * Blends each frame into a persistent accumulation texture and copies the result back onto the
 * main target. All state is static GL objects, so every method needs the GL context current on the
 * render thread.
 */
public final class MotionBlurRenderer {
    private MotionBlurRenderer() {
    }

    // Prevent config value "100%" from collapsing to a frozen frame.
    // A small amount of fresh frame data must always be blended in.
    private static final float MAX_EFFECTIVE_STRENGTH = 0.85f;

    // GL resources — created lazily on first apply().
    private static int accumTextureId;  // The single accumulation texture (blended each frame)
    private static int accumFboId;      // FBO to render into accum texture
    private static int mainRefFboId;    // FBO wrapping main color texture
    /**
     * A different main texture id means mainRefFboId points at the wrong attachment and must be
     * rebuilt.
     */
    private static int lastMainTexGlId; // Tracks which main texture we created mainRefFboId for
    private static int shaderProgram;              // Fullscreen-quad program that forces alpha to 1.0
    private static int vaoId;
    private static int vboId;
    private static int textureSamplerLoc = -1;
    private static int currentWidth;
    private static int currentHeight;
    /**
     * Reset whenever the accumulation texture is reallocated, because its contents are then
     * undefined.
     */
    private static boolean hasData;     // True if accum texture holds ghost data
    private static boolean initialized;

    // Minimal full-screen quad shader that draws the current frame with alpha forced to 1.0.
    private static final String VERTEX_SHADER_SRC =
        "#version 150\n" +
        "in vec2 aPos;\n" +
        "in vec2 aTexCoord;\n" +
        "out vec2 vTexCoord;\n" +
        "void main() {\n" +
        "    gl_Position = vec4(aPos, 0.0, 1.0);\n" +
        "    vTexCoord = aTexCoord;\n" +
        "}\n";

    private static final String FRAGMENT_SHADER_SRC =
        "#version 150\n" +
        "in vec2 vTexCoord;\n" +
        "out vec4 fragColor;\n" +
        "uniform sampler2D uTexture;\n" +
        "void main() {\n" +
        "    fragColor = vec4(texture(uTexture, vTexCoord).rgb, 1.0);\n" +
        "}\n";

    // Full-screen quad vertices (position + texcoord interleaved)
    private static final float[] QUAD_VERTICES = {
        -1f, -1f,  0f, 0f,
         1f, -1f,  1f, 0f,
         1f,  1f,  1f, 1f,
        -1f, -1f,  0f, 0f,
         1f,  1f,  1f, 1f,
        -1f,  1f,  0f, 1f
    };

    public static void apply() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) return;

        Window window = client.getWindow();
        int width = window.getWidth();
        int height = window.getHeight();
        // A minimized window can report zero size, and a zero-sized texture or FBO cannot be
        // built.
        if (width <= 0 || height <= 0) return;

        // Extract the main color texture; only the GL backend exposes a raw texture id
        RenderTarget mainBuffer = client.getMainRenderTarget();
        GpuTexture gpuTex = mainBuffer.getColorTexture();
        // Other backends expose no raw GL id, so the effect is skipped for them.
        if (!(gpuTex instanceof GlTexture glTex)) return;
        int mainTexGlId = glTex.glId();
        if (mainTexGlId <= 0) return;

        try {
            if (!initialized) {
                initGlResources();
            }
            // A failed compile or link leaves initialized false, so this frame is skipped and the
            // next call tries again.
            if (!initialized) return;

            // Must run before the hasData check, because a resize clears hasData and turns this
            // frame into a plain capture.
            ensureAccumBuffer(width, height);
            ensureMainRefFbo(mainTexGlId);

            // Save the Graphics pass's bindings
            int savedDrawFbo = glGetInteger(GL_DRAW_FRAMEBUFFER_BINDING);
            int savedReadFbo = glGetInteger(GL_READ_FRAMEBUFFER_BINDING);
            int savedProgram = glGetInteger(GL_CURRENT_PROGRAM);
            int savedVao = glGetInteger(GL_VERTEX_ARRAY_BINDING);
            int savedActiveTexture = glGetInteger(GL_ACTIVE_TEXTURE);
            // GL_TEXTURE_BINDING_2D reports the active unit, so unit 0 (the one overwritten below)
            // is selected before querying it.
            glActiveTexture(GL_TEXTURE0);
            int savedTexture0 = glGetInteger(GL_TEXTURE_BINDING_2D);
            boolean savedBlend = glIsEnabled(GL_BLEND);
            boolean savedDepth = glIsEnabled(GL_DEPTH_TEST);
            boolean savedCull = glIsEnabled(GL_CULL_FACE);
            boolean savedScissor = glIsEnabled(GL_SCISSOR_TEST);
            boolean savedSrgb = glIsEnabled(GL_FRAMEBUFFER_SRGB);
            int savedBlendSrcRgb = glGetInteger(GL_BLEND_SRC_RGB);
            int savedBlendDstRgb = glGetInteger(GL_BLEND_DST_RGB);
            int savedBlendSrcAlpha = glGetInteger(GL_BLEND_SRC_ALPHA);
            int savedBlendDstAlpha = glGetInteger(GL_BLEND_DST_ALPHA);

            if (hasData) {
                float strength = MotionBlurConfigManager.get().strength;
                // Example: strength 0.45 gives history 0.3825 and current 0.6175. Strength 1.0
                // gives 0.85 and 0.15.
                float historyWeight = strength * MAX_EFFECTIVE_STRENGTH;
                float currentWeight = 1.0f - historyWeight;

                // === ghost blending: blend current frame into accumulation buffer ===
                glBindFramebuffer(GL_DRAW_FRAMEBUFFER, accumFboId);
                glViewport(0, 0, width, height);

                // Disable sRGB encoding so we blend in raw stored values consistently
                glDisable(GL_FRAMEBUFFER_SRGB);

                glEnable(GL_BLEND);
                // Blend: result = currentWeight * current + historyWeight * history.
                // historyWeight is scaled below 100% so the frame keeps updating.
                glBlendColor(0f, 0f, 0f, currentWeight);
                // Constant alpha holds currentWeight, so RGB = current * cw + accum * (1 - cw).
                // Alpha takes the source value, which the shader forces to 1.
                glBlendFuncSeparate(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA, GL_ONE, GL_ZERO);

                // Disable depth test — we want to blend against the entire buffer
                glDisable(GL_DEPTH_TEST);
                glDepthMask(false);
                glDisable(GL_CULL_FACE);
                glDisable(GL_SCISSOR_TEST);
                // Reopen all channels in case the preceding pass masked some, or the blend would
                // write nothing.
                glColorMask(true, true, true, true);

                // Use our own shader to force alpha to 1.0 when drawing the fullscreen quad
                glUseProgram(shaderProgram);
                // Sampler reads unit 0, where the main texture is bound next.
                glUniform1i(textureSamplerLoc, 0);

                glActiveTexture(GL_TEXTURE0);
                glBindTexture(GL_TEXTURE_2D, mainTexGlId);

                glBindVertexArray(vaoId);
                // Six vertices form the two triangles of QUAD_VERTICES.
                glDrawArrays(GL_TRIANGLES, 0, 6);

                // Clean up shader state for the blit that follows
                glBindVertexArray(0);
                glUseProgram(0);

                glDisable(GL_BLEND);

                // Blit the accum result back onto the main framebuffer (no sRGB conversion)
                glBindFramebuffer(GL_READ_FRAMEBUFFER, accumFboId);
                glBindFramebuffer(GL_DRAW_FRAMEBUFFER, mainRefFboId);
                glBlitFramebuffer(0, 0, width, height, 0, 0, width, height, GL_COLOR_BUFFER_BIT, GL_NEAREST);
            } else {
                // === First frame: capture current frame into accumulation buffer ===
                glDisable(GL_FRAMEBUFFER_SRGB);
                glBindFramebuffer(GL_READ_FRAMEBUFFER, mainRefFboId);
                glBindFramebuffer(GL_DRAW_FRAMEBUFFER, accumFboId);
                glBlitFramebuffer(0, 0, width, height, 0, 0, width, height, GL_COLOR_BUFFER_BIT, GL_NEAREST);
            }

            // === Restore GL state ===
            glBindFramebuffer(GL_DRAW_FRAMEBUFFER, savedDrawFbo);
            glBindFramebuffer(GL_READ_FRAMEBUFFER, savedReadFbo);
            glUseProgram(savedProgram);
            glBindVertexArray(savedVao);
            // Unit 0's binding is restored before the saved active unit, mirroring the order it
            // was saved in.
            glActiveTexture(GL_TEXTURE0);
            glBindTexture(GL_TEXTURE_2D, savedTexture0);
            glActiveTexture(savedActiveTexture);
            if (savedBlend) glEnable(GL_BLEND); else glDisable(GL_BLEND);
            if (savedDepth) glEnable(GL_DEPTH_TEST); else glDisable(GL_DEPTH_TEST);
            if (savedCull) glEnable(GL_CULL_FACE); else glDisable(GL_CULL_FACE);
            if (savedScissor) glEnable(GL_SCISSOR_TEST); else glDisable(GL_SCISSOR_TEST);
            if (savedSrgb) glEnable(GL_FRAMEBUFFER_SRGB); else glDisable(GL_FRAMEBUFFER_SRGB);
            glBlendFuncSeparate(savedBlendSrcRgb, savedBlendDstRgb, savedBlendSrcAlpha, savedBlendDstAlpha);
            glBlendColor(0f, 0f, 0f, 0f);
            glDepthMask(true);
            glColorMask(true, true, true, true);
            glViewport(0, 0, width, height);
            // Keep Minecraft's GL wrapper in sync with the raw bindings restored above
            GlStateManager._glBindFramebuffer(GL_DRAW_FRAMEBUFFER, savedDrawFbo);
            GlStateManager._glBindFramebuffer(GL_READ_FRAMEBUFFER, savedReadFbo);

            // Only reached after a full pass, so history is never marked valid while it is still
            // empty.
            hasData = true;
        } catch (Exception e) {
            MotionBlurPro.LOGGER.error("Motion blur rendering error", e);
        }
    }

    /**
     * Ensures mainRefFboId wraps the correct main color texture.
     */
    private static void ensureMainRefFbo(int mainTexGlId) {
        // Reuses the existing FBO while the main texture id is unchanged.
        if (mainRefFboId != 0 && lastMainTexGlId == mainTexGlId) return;

        // Texture changed (or first call) — recreate the FBO
        int savedFbo = glGetInteger(GL_FRAMEBUFFER_BINDING);
        if (mainRefFboId != 0) GlStateManager._glDeleteFramebuffers(mainRefFboId);
        mainRefFboId = GlStateManager.glGenFramebuffers();
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, mainRefFboId);
        GlStateManager._glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, mainTexGlId, 0);
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, savedFbo);
        lastMainTexGlId = mainTexGlId;
    }

    /**
     * Compiles the alpha-flattening blit shader and creates the fullscreen quad VAO/VBO.
     */
    private static void initGlResources() {
        int vertShader = GlStateManager.glCreateShader(GL_VERTEX_SHADER);
        GlStateManager.glShaderSource(vertShader, VERTEX_SHADER_SRC);
        GlStateManager.glCompileShader(vertShader);
        if (GlStateManager.glGetShaderi(vertShader, GL_COMPILE_STATUS) == GL_FALSE) {
            GlStateManager.glDeleteShader(vertShader);
            return;
        }

        int fragShader = GlStateManager.glCreateShader(GL_FRAGMENT_SHADER);
        GlStateManager.glShaderSource(fragShader, FRAGMENT_SHADER_SRC);
        GlStateManager.glCompileShader(fragShader);
        if (GlStateManager.glGetShaderi(fragShader, GL_COMPILE_STATUS) == GL_FALSE) {
            GlStateManager.glDeleteShader(vertShader);
            GlStateManager.glDeleteShader(fragShader);
            return;
        }

        shaderProgram = GlStateManager.glCreateProgram();
        GlStateManager.glAttachShader(shaderProgram, vertShader);
        GlStateManager.glAttachShader(shaderProgram, fragShader);
        // Locations take effect only at link time and must match attribute indices 0 and 1 set up
        // on the VAO.
        GlStateManager._glBindAttribLocation(shaderProgram, 0, "aPos");
        GlStateManager._glBindAttribLocation(shaderProgram, 1, "aTexCoord");
        GlStateManager.glLinkProgram(shaderProgram);

        if (GlStateManager.glGetProgrami(shaderProgram, GL_LINK_STATUS) == GL_FALSE) {
            GlStateManager.glDeleteShader(vertShader);
            GlStateManager.glDeleteShader(fragShader);
            GlStateManager.glDeleteProgram(shaderProgram);
            return;
        }

        GlStateManager.glDeleteShader(vertShader);
        GlStateManager.glDeleteShader(fragShader);

        textureSamplerLoc = GlStateManager._glGetUniformLocation(shaderProgram, "uTexture");

        // Create VAO with fullscreen quad geometry
        vaoId = GlStateManager._glGenVertexArrays();
        vboId = GlStateManager._glGenBuffers();
        GlStateManager._glBindVertexArray(vaoId);
        GlStateManager._glBindBuffer(GL_ARRAY_BUFFER, vboId);

        FloatBuffer verts = BufferUtils.createFloatBuffer(QUAD_VERTICES.length);
        // Flip resets the position to 0 so glBufferData uploads all 24 floats.
        verts.put(QUAD_VERTICES).flip();
        glBufferData(GL_ARRAY_BUFFER, verts, GL_STATIC_DRAW);

        // Position: 2 floats at offset 0
        GlStateManager._vertexAttribPointer(0, 2, GL_FLOAT, false, 4 * Float.BYTES, 0L);
        GlStateManager._enableVertexAttribArray(0);
        // TexCoord: 2 floats at offset 8
        GlStateManager._vertexAttribPointer(1, 2, GL_FLOAT, false, 4 * Float.BYTES, 2L * Float.BYTES);
        GlStateManager._enableVertexAttribArray(1);

        GlStateManager._glBindVertexArray(0);

        initialized = true;
    }

    /**
     * Ensures the accumulation texture and FBO exist at the given resolution.
     * Lazily creates on first use. Recreates if resolution changed.
     */
    private static void ensureAccumBuffer(int width, int height) {
        // Same size: keep the texture and its history, so hasData stays as it is.
        if (accumTextureId != 0 && currentWidth == width && currentHeight == height) {
            return;
        }

        // Save current FBO binding so we don't disrupt the Graphics pass
        int savedFbo = glGetInteger(GL_FRAMEBUFFER_BINDING);

        // Delete old resources if they exist (resolution changed)
        if (accumTextureId != 0) {
            GlStateManager._deleteTexture(accumTextureId);
        }
        if (accumFboId != 0) {
            GlStateManager._glDeleteFramebuffers(accumFboId);
        }

        // Create accumulation texture (GL_RGBA8 for alpha support)
        accumTextureId = GlStateManager._genTexture();
        GlStateManager._bindTexture(accumTextureId);
        // Null data allocates storage with undefined contents. The first frame after this fills it
        // by blit.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA8, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, (ByteBuffer) null);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        GlStateManager._bindTexture(0);

        // Create accumulation FBO
        accumFboId = GlStateManager.glGenFramebuffers();
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, accumFboId);
        GlStateManager._glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0, GL_TEXTURE_2D, accumTextureId, 0);

        // Restore previous binding so we don't invalidate the Graphics pass
        GlStateManager._glBindFramebuffer(GL_FRAMEBUFFER, savedFbo);

        currentWidth = width;
        currentHeight = height;
        hasData = false; // Resolution changed — need fresh capture
    }
}
