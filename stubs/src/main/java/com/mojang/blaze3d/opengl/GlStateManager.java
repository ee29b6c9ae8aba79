/*
 * Passes each call straight to the LWJGL function of the same name, keeping no GL state of its
 * own.
 */
package com.mojang.blaze3d.opengl;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/** Stand-in for the game's GL wrapper: each method is the LWJGL GL call of the same name. */
public final class GlStateManager {
    private GlStateManager() {
    }

    public static int _genTexture() {
        return GL11.glGenTextures();
    }

    /**
     * Binds on every call. The game's GlStateManager records the texture bound on each unit and
     * skips the GL call when it is already bound.
     */
    public static void _bindTexture(int texture) {
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
    }

    public static void _deleteTexture(int texture) {
        GL11.glDeleteTextures(texture);
    }

    public static int glGenFramebuffers() {
        return GL30.glGenFramebuffers();
    }

    public static void _glBindFramebuffer(int target, int framebuffer) {
        GL30.glBindFramebuffer(target, framebuffer);
    }

    public static void _glDeleteFramebuffers(int framebuffer) {
        GL30.glDeleteFramebuffers(framebuffer);
    }

    public static void _glFramebufferTexture2D(int target, int attachment, int texTarget, int texture, int level) {
        GL30.glFramebufferTexture2D(target, attachment, texTarget, texture, level);
    }

    public static int glCreateShader(int type) {
        return GL20.glCreateShader(type);
    }

    public static void glShaderSource(int shader, String source) {
        GL20.glShaderSource(shader, source);
    }

    public static void glCompileShader(int shader) {
        GL20.glCompileShader(shader);
    }

    public static int glGetShaderi(int shader, int name) {
        return GL20.glGetShaderi(shader, name);
    }

    public static String glGetShaderInfoLog(int shader, int maxLength) {
        return GL20.glGetShaderInfoLog(shader, maxLength);
    }

    public static void glDeleteShader(int shader) {
        GL20.glDeleteShader(shader);
    }

    public static int glCreateProgram() {
        return GL20.glCreateProgram();
    }

    public static void glAttachShader(int program, int shader) {
        GL20.glAttachShader(program, shader);
    }

    public static void _glBindAttribLocation(int program, int index, CharSequence name) {
        GL20.glBindAttribLocation(program, index, name);
    }

    public static void glLinkProgram(int program) {
        GL20.glLinkProgram(program);
    }

    public static int glGetProgrami(int program, int name) {
        return GL20.glGetProgrami(program, name);
    }

    public static String glGetProgramInfoLog(int program, int maxLength) {
        return GL20.glGetProgramInfoLog(program, maxLength);
    }

    public static void glDeleteProgram(int program) {
        GL20.glDeleteProgram(program);
    }

    public static int _glGetUniformLocation(int program, CharSequence name) {
        return GL20.glGetUniformLocation(program, name);
    }

    public static int _glGenVertexArrays() {
        return GL30.glGenVertexArrays();
    }

    public static void _glBindVertexArray(int array) {
        GL30.glBindVertexArray(array);
    }

    public static int _glGenBuffers() {
        return GL15.glGenBuffers();
    }

    public static void _glBindBuffer(int target, int buffer) {
        GL15.glBindBuffer(target, buffer);
    }

    public static void _glDeleteBuffers(int buffer) {
        GL15.glDeleteBuffers(buffer);
    }

    public static void _vertexAttribPointer(int index, int size, int type, boolean normalized, int stride, long pointer) {
        GL20.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
    }

    public static void _enableVertexAttribArray(int index) {
        GL20.glEnableVertexAttribArray(index);
    }
}
