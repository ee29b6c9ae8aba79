package net.minecraft;

import net.minecraft.client.gui.Font;

/** Stand-in for the game's font under 001's (intermediary) names. */
public class class_327 extends Font {
    /** width */
    public int method_27525(class_2561 text) {
        return width(text);
    }
}
