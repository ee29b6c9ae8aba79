/*
 * Launches the mod, opens its settings screen in a client and drives it by clicking at computed
 * positions, then reads the widget labels back. Before each test the config singleton gets known
 * values and a new screen is set over a blank parent, since the screen builds its widgets from the
 * config when it opens.
 */
package com.alvivel.blur.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvivel.blur.config.MotionBlurConfig;
import com.alvivel.blur.config.MotionBlurConfig.ColorMode;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window is 854x480, so the screen's rows start at y 80, 24 px apart, and its 200 px wide
 * widgets span x 327 to 527.
 */
class MotionBlurScreenTest {
    private static final class_310 CLIENT = Main.createClient();
    /**
     * A blank screen whose only use is to be checked as the screen Done returns to.
     */
    private static final class_437 PARENT = new class_437(class_2561.method_43470("parent")) {
    };

    private final MotionBlurConfig config = MotionBlurConfig.getInstance();

    @BeforeAll
    static void launch() throws Exception {
        FabricLoader.getInstance().launch();
    }

    @BeforeEach
    void open() {
        config.setColorMode(ColorMode.NORMAL);
        config.setStrength(0.5f);
        config.setTintIntensity(0.25f);
        config.setTintRed(1.0f);
        config.setTintGreen(0.5f);
        config.setTintBlue(0.0f);
        CLIENT.method_1507(new MotionBlurScreen(PARENT));
    }

    private static void clickRow(int row, double x) {
        // The +10 puts the click inside the 20 px tall row. A false return means no widget took
        // the click, and the assertion then fails.
        assertTrue(CLIENT.screen.mouseClicked(x, 80 + 24 * row + 10));
    }

    private static List<String> messages() {
        List<String> messages = new ArrayList<>();
        // Labels are collected in the order the screen added its widgets, so list positions match
        // rows.
        for (AbstractWidget widget : CLIENT.screen.children()) {
            messages.add(widget.getMessage().getString());
        }
        return messages;
    }

    @Test
    void modeButtonRebuildsTheScreenWithEachModesWidgets() {
        // Done's label reads as its raw translation key in this environment.
        assertEquals(List.of("Motion Blur: §a§lON", "§fStrength: §e50%", "Color Mode: §7Normal", "gui.done"), messages());
        // x 427 is the centre of the 200 px widgets. Each click cycles the mode and rebuilds the
        // screen: TINTED adds intensity and the three colour sliders, whose 0.5 green shows as
        // truncated 127.
        clickRow(2, 427);
        assertEquals(List.of("Motion Blur: §a§lON", "§fStrength: §e50%", "Color Mode: §eTinted",
                "§fTint Intensity: §e25%", "Red: 255", "Green: 127", "Blue: 0", "gui.done"), messages());
        clickRow(2, 427);
        assertEquals(List.of("Motion Blur: §a§lON", "§fStrength: §e50%", "Color Mode: §cR§6a§ei§an§bb§9o§dw",
                "§fTint Intensity: §e25%", "gui.done"), messages());
    }

    @Test
    void slidersSetTheConfigFromTheClickPosition() {
        config.setColorMode(ColorMode.TINTED);
        // Reopened because the TINTED widgets only appear when the screen is built with that mode.
        CLIENT.method_1507(new MotionBlurScreen(PARENT));
        // 4 px in from each end, x 379 is a quarter of the way along.
        clickRow(1, 379);
        // The usable track runs from x 331 to 523, which is 192 px. On row 1, x 379 gives (379 −
        // 331) / 192 = 0.25 for strength. On row 6, x 523 gives 1.0 for blue, shown as 255.
        clickRow(6, 527 - 4);
        assertEquals(0.25f, config.getStrength());
        assertEquals(1.0f, config.getTintBlue());
        assertEquals("§fStrength: §e25%", messages().get(1));
        assertEquals("Blue: 255", messages().get(6));
    }

    @Test
    void onOffButtonTogglesBlurAndClearsTheTrail() {
        // A grey frame fills the trail, so a blend would show 200 × 0.85 = 170 in the later black
        // frame instead of 0.
        Main.frame(CLIENT, 200, 200, 200);
        clickRow(0, 427);
        assertFalse(config.isEnabled());
        assertEquals("Motion Blur: §c§lOFF", messages().get(0));
        clickRow(0, 427);
        assertTrue(config.isEnabled());
        // Turned off and on again, the next frame is a plain copy, not a blend with the old one.
        assertEquals(0, Main.frame(CLIENT, 0, 0, 0)[0]);
    }

    @Test
    void doneGoesBackToTheParent() {
        // In NORMAL mode three widgets sit above Done, which is on row 4 with row 3 left empty.
        clickRow(4, 427);
        assertSame(PARENT, CLIENT.screen);
    }

    @Test
    void renderDrawsTheTitleAndTheTintSwatch() {
        List<String> drawn = new ArrayList<>();
        // Records only centred text and filled rectangles, the two calls the screen's own drawing
        // uses here.
        class_332 context = new class_332() {
            @Override
            public void method_27534(net.minecraft.class_327 font, class_2561 text, int x, int y, int color) {
                drawn.add(text.getString() + " at " + x + "," + y);
            }

            @Override
            public void method_25294(int x1, int y1, int x2, int y2, int color) {
                drawn.add(Integer.toHexString(color));
            }
        };
        // Set after the screen opened, so the swatch follows the config at draw time, not at init.
        config.setColorMode(ColorMode.TINTED);
        CLIENT.screen.render(context, 0, 0, 0f);
        // The title is centred at 854 / 2 = 427, 15 px above the first row at 80. Then come a dark
        // grey fill and the tint fill in ARGB: 255, 0.5 × 255 = 127 (7f), 0.
        assertEquals(List.of("camera Motion Blur Settings at 427,65", "ff333333", "ffff7f00"), drawn);
    }
}
