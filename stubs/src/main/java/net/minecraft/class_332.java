package net.minecraft;

import net.minecraft.client.gui.GuiGraphics;

/** Stand-in for the game's draw context under 001's (intermediary) names: prints what it draws. */
public class class_332 extends GuiGraphics {
    /** centred text */
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) {
        drawCenteredString(font, text, x, y, color);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y2, color);
    }
}
