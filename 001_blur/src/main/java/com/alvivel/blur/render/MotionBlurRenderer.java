/*
 * Implements smear motion blur. It keeps a private RGBA8 accumulation texture attached to its own
 * framebuffer, and on every apply draws the game's current color texture over it with
 * constant-alpha blending, then blits the result back into that color texture through a second
 * framebuffer that wraps it. All GL objects and flags live in static fields with no
 * synchronization, so there is one shared renderer state. The shader program and quad are created
 * lazily on the first apply; the accumulation buffer is rebuilt when the window size changes, and
 * the wrapper framebuffer when the game's texture id changes. reset forces the next frame to be
 * copied rather than blended; cleanup deletes everything so the next apply rebuilds from scratch.
 */
package com.alvivel.blur.render;

import com.mojang.blaze3d.opengl.GlStateManager;
import com.mojang.blaze3d.textures.GpuTexture;
import com.alvivel.blur.MotionBlur;
import com.alvivel.blur.config.MotionBlurConfig;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_10868;
import net.minecraft.class_276;
import net.minecraft.class_310;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Accumulation-based (smear) motion blur renderer.
 *
 * Each frame: blend current frame with the accumulation buffer using
 * GL_CONSTANT_ALPHA / GL_ONE_MINUS_CONSTANT_ALPHA blending. After the blend,
 * blit the result back to the main framebuffer so it stays consistent.
 *
 * Uses VAO + VBO + shader program for the fullscreen quad.
 */
@Environment(EnvType.CLIENT)
public class MotionBlurRenderer {

    /**
     * 0 means not yet created; GL never hands out 0 as a generated texture or framebuffer name.
     */
    private static int accumTextureId = 0;
    private static int accumFboId = 0;
    /**
     * Wraps the game's color texture so it can be a blit source or target; lastMainTexGlId records
     * which texture id it was built around.
     */
    private static int mainRefFboId = 0;
    private static int lastMainTexGlId = 0;
    private static int shaderProgram = 0;
    private static int vaoId = 0;
    private static int vboId = 0;
    /**
     * Uniform locations stay -1 until looked up; GL silently ignores glUniform calls at location
     * -1.
     */
    private static int textureSamplerLoc = -1;
    private static int tintColorLoc = -1;
    private static int tintIntensityLoc = -1;

    /**
     * Size the accumulation texture was allocated with, compared against the window each frame.
     */
    private static int currentWidth = 0;
    private static int currentHeight = 0;
    /**
     * When hasData is false the accumulation texture holds nothing usable, so the next apply
     * copies instead of blending; initialized turns true only after the program, VAO and VBO are
     * all set up.
     */
    private static boolean hasData = false;
    private static boolean initialized = false;

    /**
     * Caps the history weight: a configured strength of 1.0 becomes 0.85, so each new frame still
     * contributes at least 15% and the image keeps updating.
     */
    private static final float MAX_EFFECTIVE_STRENGTH = 0.85f;

    /**
     * Passes clip-space positions and texture coordinates straight through; the attribute
     * locations 0 and 1 are bound before linking.
     */
    private static final String VERTEX_SHADER_SRC =
            "#version 150\n" +
            "in vec2 aPos;\n" +
            "in vec2 aTexCoord;\n" +
            "out vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = vec4(aPos, 0.0, 1.0);\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}\n";

    /**
     * Mixes each texel toward its tinted version by uTintIntensity and forces alpha to 1. Example:
     * texture (0.8, 0.4, 0.2), tint (1, 0.5, 0), intensity 0.5 gives 0.5·(0.8, 0.4, 0.2) +
     * 0.5·(0.8, 0.2, 0) = (0.8, 0.3, 0.1).
     */
    private static final String FRAGMENT_SHADER_SRC =
            "#version 150\n" +
            "in vec2 vTexCoord;\n" +
            "out vec4 fragColor;\n" +
            "uniform sampler2D uTexture;\n" +
            "uniform vec3 uTintColor;\n" +
            "uniform float uTintIntensity;\n" +
            "void main() {\n" +
            "    vec3 texColor = texture(uTexture, vTexCoord).rgb;\n" +
            "    vec3 tinted = mix(texColor, texColor * uTintColor, uTintIntensity);\n" +
            "    fragColor = vec4(tinted, 1.0);\n" +
            "}\n";

    // Fullscreen quad: 2 triangles, 6 vertices, each with (x, y, u, v)
    private static final float[] QUAD_VERTICES = {
        // x,  y,  u,  v
        -1, -1,  0,  0,
         1, -1,  1,  0,
         1,  1,  1,  1,
        -1, -1,  0,  0,
         1,  1,  1,  1,
        -1,  1,  0,  1,
    };

    /**
     * Called from GameRendererMixin at the end of frame rendering.
     */
    public static void apply() {
        MotionBlurConfig config = MotionBlurConfig.getInstance();

        // A strength of zero would just reproduce the current frame, so all GL work is skipped.
        // This early return leaves hasData untouched; only reset or a resize clears it.
        if (!config.isEnabled() || config.getStrength() <= 0.0f) return;

        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;

        class_1041 window = client.method_22683();
        int width = window.method_4489();
        int height = window.method_4506();
        // A zero or negative size would produce an empty accumulation texture and empty blits, so
        // the frame is skipped.
        if (width <= 0 || height <= 0) return;

        // Get main color texture
        class_276 mainBuffer = client.method_1522();
        GpuTexture gpuTex = mainBuffer.method_30277();
        // Only a class_10868 exposes a raw GL id through method_68427; any other GpuTexture makes
        // the frame pass through without blur.
        if (gpuTex == null || !(gpuTex instanceof class_10868 glTex)) return;

        int mainTexGlId = glTex.method_68427();
        // Texture name 0 is GL's reserved "no texture", so there is nothing to wrap.
        if (mainTexGlId <= 0) return;

        // Any exception is logged below instead of propagating into the game's frame rendering.
        try {
            if (!initialized) {
                initGlResources();
            }
            // If shader compile or link failed, initialized stays false, so every later frame
            // retries initGlResources and then returns here.
            if (!initialized) return;

            // The accumulation buffer is checked first because a resize clears hasData, which
            // sends that frame down the copy branch.
            ensureAccumBuffer(width, height);
            ensureMainRefFbo(mainTexGlId);

            // Save GL state we will modify
            int savedDrawFbo = GL11.glGetInteger(GL30.GL_DRAW_FRAMEBUFFER_BINDING);
            int savedReadFbo = GL11.glGetInteger(GL30.GL_READ_FRAMEBUFFER_BINDING);
            int savedProgram = GL11.glGetInteger(GL20.GL_CURRENT_PROGRAM);
            int savedVao = GL11.glGetInteger(GL30.GL_VERTEX_ARRAY_BINDING);
            int savedActiveTexture = GL11.glGetInteger(GL13.GL_ACTIVE_TEXTURE);
            // Unit 0 is made active before the texture-binding query, because that query reports
            // only the active unit's binding and pass A binds unit 0.
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            int savedTexture0 = GL11.glGetInteger(GL11.GL_TEXTURE_BINDING_2D);
            boolean savedBlend = GL11.glIsEnabled(GL11.GL_BLEND);
            boolean savedDepth = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
            boolean savedCull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
            boolean savedScissor = GL11.glIsEnabled(GL11.GL_SCISSOR_TEST);
            boolean savedSrgb = GL11.glIsEnabled(GL30.GL_FRAMEBUFFER_SRGB);

            // Flush any pending GL errors from this or prior frames
            while (GL11.glGetError() != GL11.GL_NO_ERROR) { /* drain */ }

            // With history present the frame is blended in (pass A) and written back (pass B);
            // otherwise the frame only seeds the history.
            if (hasData) {
                // Example: a configured strength of 0.5 gives 0.5 × 0.85 = 0.425 history weight,
                // and blendIn = 0.575.
                float strength = config.getStrength() * MAX_EFFECTIVE_STRENGTH;
                float blendIn = 1.0f - strength; // how much of the new frame to accept

                // ---- PASS A: Blend new frame onto accumulation ----
                // Accumulation = old_accum * strength + current_frame * blendIn
                GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, accumFboId);
                // The accumulation texture always matches the window size, so the viewport covers
                // it exactly.
                GL11.glViewport(0, 0, width, height);

                // With sRGB conversion off, blends and blits work on the stored values unchanged.
                GL11.glDisable(GL30.GL_FRAMEBUFFER_SRGB);

                // Blend: dst = dst * (1 - blendIn) + src * blendIn
                // = dst * strength + src * blendIn
                // Using GL_CONSTANT_ALPHA as the blend factor for src
                GL11.glEnable(GL11.GL_BLEND);
                // The blend factor comes from the constant color's alpha. RGB becomes src·blendIn
                // + dst·(1 − blendIn), and alpha becomes src·1 + dst·0, which is the shader's 1.0.
                // Example: blendIn 0.15, old value 0.2, new value 1.0 gives 0.15 + 0.85·0.2 =
                // 0.32.
                GL14.glBlendColor(0, 0, 0, blendIn);
                GL14.glBlendFuncSeparate(GL14.GL_CONSTANT_ALPHA, GL14.GL_ONE_MINUS_CONSTANT_ALPHA,
                                         GL11.GL_ONE, GL11.GL_ZERO);

                // Depth, culling and scissor are switched off and depth writes masked, so the
                // full-screen quad reaches every pixel whatever state the game left behind.
                GL11.glDisable(GL11.GL_DEPTH_TEST);
                GL11.glDepthMask(false);
                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glDisable(GL11.GL_SCISSOR_TEST);
                GL11.glColorMask(true, true, true, true);

                // Render current frame as textured quad using our shader
                GL20.glUseProgram(shaderProgram);
                // Sampler uniform 0 matches texture unit 0, which is where the game's color
                // texture is bound below.
                GL20.glUniform1i(textureSamplerLoc, 0);
                float[] tintColor = config.getEffectiveTintColor();
                float tintIntensity = config.getEffectiveTintIntensity();
                GL20.glUniform3f(tintColorLoc, tintColor[0], tintColor[1], tintColor[2]);
                GL20.glUniform1f(tintIntensityLoc, tintIntensity);
                GL13.glActiveTexture(GL13.GL_TEXTURE0);
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, mainTexGlId);
                // Texels map 1:1 onto pixels, so nearest filtering copies each one without
                // interpolation; these parameters are set on the game's texture itself.
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
                GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);

                GL30.glBindVertexArray(vaoId);
                // Six vertices draw the two triangles in QUAD_VERTICES, covering clip space from
                // −1 to 1.
                GL11.glDrawArrays(GL11.GL_TRIANGLES, 0, 6);
                GL30.glBindVertexArray(0);

                GL20.glUseProgram(0);
                GL11.glDisable(GL11.GL_BLEND);

                // ---- PASS B: Blit accumulation back to main FBO ----
                GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, accumFboId);
                // Copying the blended accumulation into the game's color texture through
                // mainRefFbo means that texture holds the blurred image when the hook returns.
                GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, mainRefFboId);
                GL30.glBlitFramebuffer(0, 0, width, height, 0, 0, width, height,
                                       GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
            } else {
                // First frame: just copy current frame into accumulation
                GL11.glDisable(GL30.GL_FRAMEBUFFER_SRGB);
                // Seeding the history with an exact copy means the next blend mixes with a real
                // frame rather than the undefined contents of a freshly allocated texture.
                GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, mainRefFboId);
                GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, accumFboId);
                GL30.glBlitFramebuffer(0, 0, width, height, 0, 0, width, height,
                                       GL11.GL_COLOR_BUFFER_BIT, GL11.GL_NEAREST);
            }

            // Restore all GL state
            GL30.glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedDrawFbo);
            // Unit 0's binding is restored while unit 0 is active, and only then is the saved
            // active unit restored, because glBindTexture affects whichever unit is active.
            GL30.glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, savedReadFbo);
            GL20.glUseProgram(savedProgram);
            GL30.glBindVertexArray(savedVao);
            GL13.glActiveTexture(GL13.GL_TEXTURE0);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, savedTexture0);
            GL13.glActiveTexture(savedActiveTexture);

            // Each capability is put back exactly as it was queried before pass A or the copy.
            if (savedBlend) GL11.glEnable(GL11.GL_BLEND); else GL11.glDisable(GL11.GL_BLEND);
            if (savedDepth) GL11.glEnable(GL11.GL_DEPTH_TEST); else GL11.glDisable(GL11.GL_DEPTH_TEST);
            if (savedCull) GL11.glEnable(GL11.GL_CULL_FACE); else GL11.glDisable(GL11.GL_CULL_FACE);
            if (savedScissor) GL11.glEnable(GL11.GL_SCISSOR_TEST); else GL11.glDisable(GL11.GL_SCISSOR_TEST);
            if (savedSrgb) GL11.glEnable(GL30.GL_FRAMEBUFFER_SRGB); else GL11.glDisable(GL30.GL_FRAMEBUFFER_SRGB);

            // Reset blend state to standard alpha blending
            GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA,
                                     GL11.GL_ONE, GL11.GL_ZERO);
            // The blend function and blend color were not queried, so they are set to fixed values
            // here rather than restored.
            GL14.glBlendColor(0, 0, 0, 0);
            GL11.glDepthMask(true);
            GL11.glColorMask(true, true, true, true);
            // The viewport is reset to the full window size rather than to a saved value.
            GL11.glViewport(0, 0, width, height);
            GlStateManager._glBindFramebuffer(GL30.GL_DRAW_FRAMEBUFFER, savedDrawFbo);
            GlStateManager._glBindFramebuffer(GL30.GL_READ_FRAMEBUFFER, savedReadFbo);

            // Set after either branch, so from the next frame on the blend path runs until reset
            // or a resize clears it.
            hasData = true;
        } catch (Exception e) {
            MotionBlur.LOGGER.error("Motion blur rendering error", e);
        }
    }

    /**
     * Ensure mainRefFbo has the correct texture attached.
     * Re-attaches if the main buffer's texture changed.
     */
    private static void ensureMainRefFbo(int mainTexGlId) {
        // Rebuilt only when none exists yet or the game's color texture now has a different GL id.
        if (mainRefFboId != 0 && lastMainTexGlId == mainTexGlId) return;

        // The caller's framebuffer binding is saved and restored at the end, so this helper leaves
        // bindings as it found them.
        int savedFbo = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
        if (mainRefFboId != 0) {
            GlStateManager._glDeleteFramebuffers(mainRefFboId);
        }
        mainRefFboId = GlStateManager.glGenFramebuffers();
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, mainRefFboId);
        GlStateManager._glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
                GL11.GL_TEXTURE_2D, mainTexGlId, 0);
        int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
        // An incomplete framebuffer is only logged; lastMainTexGlId is still updated, so no
        // rebuild is tried until the texture id changes again.
        if (status != GL30.GL_FRAMEBUFFER_COMPLETE) {
            MotionBlur.LOGGER.error("Main ref FBO incomplete: 0x{}", Integer.toHexString(status));
        }
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);
        lastMainTexGlId = mainTexGlId;
    }

    /**
     * Each failure path deletes what it has created so far and returns with initialized still
     * false, so the next apply tries again.
     */
    private static void initGlResources() {
        // Compile vertex shader
        int vertShader = GlStateManager.glCreateShader(GL20.GL_VERTEX_SHADER);
        GlStateManager.glShaderSource(vertShader, VERTEX_SHADER_SRC);
        GlStateManager.glCompileShader(vertShader);
        if (GlStateManager.glGetShaderi(vertShader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
            MotionBlur.LOGGER.error("Vert shader error: {}",
                GlStateManager.glGetShaderInfoLog(vertShader, 1024));
            GlStateManager.glDeleteShader(vertShader);
            return;
        }

        // Compile fragment shader
        int fragShader = GlStateManager.glCreateShader(GL20.GL_FRAGMENT_SHADER);
        GlStateManager.glShaderSource(fragShader, FRAGMENT_SHADER_SRC);
        GlStateManager.glCompileShader(fragShader);
        if (GlStateManager.glGetShaderi(fragShader, GL20.GL_COMPILE_STATUS) == GL11.GL_FALSE) {
            MotionBlur.LOGGER.error("Frag shader error: {}",
                GlStateManager.glGetShaderInfoLog(fragShader, 1024));
            GlStateManager.glDeleteShader(vertShader);
            GlStateManager.glDeleteShader(fragShader);
            return;
        }

        // Link shader program
        shaderProgram = GlStateManager.glCreateProgram();
        GlStateManager.glAttachShader(shaderProgram, vertShader);
        GlStateManager.glAttachShader(shaderProgram, fragShader);
        // Attribute locations take effect at link time, so they are bound before glLinkProgram to
        // match the indices 0 and 1 used in the vertex attribute setup.
        GlStateManager._glBindAttribLocation(shaderProgram, 0, "aPos");
        GlStateManager._glBindAttribLocation(shaderProgram, 1, "aTexCoord");
        GlStateManager.glLinkProgram(shaderProgram);
        if (GlStateManager.glGetProgrami(shaderProgram, GL20.GL_LINK_STATUS) == GL11.GL_FALSE) {
            MotionBlur.LOGGER.error("Shader link error: {}",
                GlStateManager.glGetProgramInfoLog(shaderProgram, 1024));
            GlStateManager.glDeleteProgram(shaderProgram);
            shaderProgram = 0;
            GlStateManager.glDeleteShader(vertShader);
            GlStateManager.glDeleteShader(fragShader);
            return;
        }

        // Shaders can be deleted after linking
        GlStateManager.glDeleteShader(vertShader);
        GlStateManager.glDeleteShader(fragShader);

        textureSamplerLoc = GlStateManager._glGetUniformLocation(shaderProgram, "uTexture");
        tintColorLoc = GlStateManager._glGetUniformLocation(shaderProgram, "uTintColor");
        tintIntensityLoc = GlStateManager._glGetUniformLocation(shaderProgram, "uTintIntensity");

        // Create VAO for fullscreen quad
        vaoId = GlStateManager._glGenVertexArrays();
        vboId = GlStateManager._glGenBuffers();

        GlStateManager._glBindVertexArray(vaoId);
        GlStateManager._glBindBuffer(GL20.GL_ARRAY_BUFFER, vboId);

        // LWJGL needs a direct buffer; flip sets the limit to the 24 written floats and rewinds,
        // so glBufferData uploads all of them.
        FloatBuffer buf = BufferUtils.createFloatBuffer(QUAD_VERTICES.length);
        buf.put(QUAD_VERTICES).flip();
        GL20.glBufferData(GL20.GL_ARRAY_BUFFER, buf, GL15.GL_STATIC_DRAW);

        // Position attribute (location=0): 2 floats
        GlStateManager._vertexAttribPointer(0, 2, GL11.GL_FLOAT, false, 4 * Float.BYTES, 0);
        // The stride is 16 bytes (x, y, u, v); positions start at offset 0.
        GlStateManager._enableVertexAttribArray(0);

        // Texture coordinate attribute (location=1): 2 floats, offset 8 bytes
        GlStateManager._vertexAttribPointer(1, 2, GL11.GL_FLOAT, false, 4 * Float.BYTES, 2 * Float.BYTES);
        // Texture coordinates start 8 bytes into each 16-byte vertex.
        GlStateManager._enableVertexAttribArray(1);

        // The attribute layout is now recorded in the VAO; unbinding it keeps later vertex-array
        // calls from altering it.
        GlStateManager._glBindVertexArray(0);

        initialized = true;
        MotionBlur.LOGGER.info("Motion blur GL resources initialized");
    }

    private static void ensureAccumBuffer(int width, int height) {
        // The texture and framebuffer are reused until the window size changes.
        if (accumTextureId != 0 && currentWidth == width && currentHeight == height) return;

        // The caller's framebuffer binding is saved so it can be restored after the new
        // framebuffer is attached.
        int savedFbo = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);

        // Delete old resources
        if (accumTextureId != 0) {
            GlStateManager._deleteTexture(accumTextureId);
            accumTextureId = 0;
        }
        if (accumFboId != 0) {
            GlStateManager._glDeleteFramebuffers(accumFboId);
            accumFboId = 0;
        }

        // Create accumulation texture (GL directly)
        accumTextureId = GlStateManager._genTexture();
        GlStateManager._bindTexture(accumTextureId);
        // A null data pointer allocates storage with undefined contents, which is why hasData is
        // cleared at the end.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, width, height, 0,
                          GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
        // Nearest filtering and edge clamping keep full-screen blits and samples exact at the
        // borders.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GlStateManager._bindTexture(0);

        // Create accumulation FBO via Mojang wrapper
        accumFboId = GlStateManager.glGenFramebuffers();
        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, accumFboId);
        GlStateManager._glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0,
                GL11.GL_TEXTURE_2D, accumTextureId, 0);

        int status = GL30.glCheckFramebufferStatus(GL30.GL_FRAMEBUFFER);
        if (status != GL30.GL_FRAMEBUFFER_COMPLETE) {
            // An incomplete framebuffer is only logged; the new size is still recorded, so
            // creation is not retried until the size changes.
            MotionBlur.LOGGER.error("Accum FBO incomplete: 0x{}", Integer.toHexString(status));
        }

        GlStateManager._glBindFramebuffer(GL30.GL_FRAMEBUFFER, savedFbo);

        currentWidth = width;
        currentHeight = height;
        // Forces the next apply to seed the new texture by copying rather than blending with
        // undefined data.
        hasData = false;
    }

    /**
     * Keeps every GL object; only the next apply's copy-or-blend choice changes.
     */
    public static void reset() {
        hasData = false;
    }

    /**
     * Deletes every GL object and zeroes its id, and clears initialized, so the next apply
     * recreates the program, quad and buffers from scratch.
     */
    public static void cleanup() {
        if (shaderProgram != 0) {
            GlStateManager.glDeleteProgram(shaderProgram);
            shaderProgram = 0;
        }
        if (vaoId != 0) {
            GL30.glDeleteVertexArrays(vaoId);
            vaoId = 0;
        }
        if (vboId != 0) {
            GlStateManager._glDeleteBuffers(vboId);
            vboId = 0;
        }
        if (accumTextureId != 0) {
            GlStateManager._deleteTexture(accumTextureId);
            accumTextureId = 0;
        }
        if (accumFboId != 0) {
            GlStateManager._glDeleteFramebuffers(accumFboId);
            accumFboId = 0;
        }
        if (mainRefFboId != 0) {
            GlStateManager._glDeleteFramebuffers(mainRefFboId);
            mainRefFboId = 0;
        }
        lastMainTexGlId = 0;
        hasData = false;
        initialized = false;
    }
}
