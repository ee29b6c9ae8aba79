package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's 2D drawing: prints what it is asked to draw. */
public class GuiGraphics {
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        System.out.printf("[draw] text \"%s\" centred at %d,%d colour %06X%n", text.getString(), x, y, text.color(color) & 0xFFFFFF);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        System.out.printf("[draw] fill %d,%d to %d,%d colour %08X%n", x1, y1, x2, y2, color);
    }
}
