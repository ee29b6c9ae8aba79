package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.opengl.GL;

/** Stand-in for the game's window: a real GLFW window whose GL 3.2 core context is made current. */
public class Window {
    private final long handle;

    /**
     * Takes only a size, where the game's Window also takes an event handler, a screen manager,
     * display data and a title.
     */
    public Window(int width, int height) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start; is DISPLAY set?");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3);
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 2);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE);
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE);
        handle = GLFW.glfwCreateWindow(width, height, "Minecraft", 0, 0);
        if (handle == 0) {
            throw new IllegalStateException("GLFW could not open a window");
        }
        GLFW.glfwMakeContextCurrent(handle);
        GL.createCapabilities();
    }

    public long handle() {
        return handle;
    }

    /** Framebuffer width in pixels. */
    public int getWidth() {
        int[] width = new int[1];
        GLFW.glfwGetFramebufferSize(handle, width, null);
        return width[0];
    }

    /** Framebuffer height in pixels. */
    public int getHeight() {
        int[] height = new int[1];
        GLFW.glfwGetFramebufferSize(handle, null, height);
        return height[0];
    }
}
