package net.minecraft;

import com.mojang.blaze3d.platform.Window;

/** Stand-in for the game's window under 001's (intermediary) names: the same GLFW window. */
public class class_1041 extends Window {
    public class_1041(int width, int height) {
        super(width, height);
    }

    /** framebuffer width */
    public int method_4489() {
        return getWidth();
    }

    /** framebuffer height */
    public int method_4506() {
        return getHeight();
    }
}
