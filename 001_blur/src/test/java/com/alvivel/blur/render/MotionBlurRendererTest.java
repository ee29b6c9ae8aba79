/*
 * Renders frames through the launched mod and reads back one pixel to check how the blur trail
 * mixes each new frame with earlier ones. Main.frame draws a frame in the given colour and returns
 * a pixel's red, green and blue after the renderer has run. Launching FabricLoader starts the mod
 * from its entry points, and firing the command event once puts its commands into DISPATCHER.
 * Before each test the mode goes back to NORMAL and MotionBlurRenderer.reset() empties the trail,
 * so each test's first frame is a plain copy.
 */
package com.alvivel.blur.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvivel.blur.config.MotionBlurConfig;
import com.alvivel.blur.config.MotionBlurConfig.ColorMode;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Frames as the stand-in game draws them: the world in one colour, then the game renderer, whose
 * end runs GameRendererMixin's handler. The mod is started from its fabric.mod.json.
 */
class MotionBlurRendererTest {
    private static final class_310 CLIENT = Main.createClient();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    /**
     * Static and shared by every test in the class.
     */
    private static final List<String> CHAT = new ArrayList<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {
        @Override
        public void sendFeedback(class_2561 message) {
            CHAT.add(message.getString());
        }

        @Override
        public void sendError(class_2561 message) {
            CHAT.add("error: " + message.getString());
        }
    };

    /**
     * The same singleton the commands and the renderer read, so changes here reach the next frame
     * directly.
     */
    private final MotionBlurConfig config = MotionBlurConfig.getInstance();

    @BeforeAll
    static void launch() throws Exception {
        FabricLoader.getInstance().launch();
        ClientCommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, null);
    }

    @BeforeEach
    void startTrail() {
        config.setColorMode(ColorMode.NORMAL);
        // Without this the trail would carry the last pixel of the previous test into this test's
        // first frame.
        MotionBlurRenderer.reset();
    }

    private static void assertPixel(double red, double green, double blue, int[] pixel) {
        // Each channel may be off by up to 2, so blended values with fractions need not round
        // exactly.
        assertEquals(red, pixel[0], 2.0);
        assertEquals(green, pixel[1], 2.0);
        assertEquals(blue, pixel[2], 2.0);
    }

    @Test
    void startsFromItsModJsonAndBlendsANewColourIntoTheTrail() throws CommandSyntaxException {
        // Setting strength through the command checks the dispatcher path. Trace of the second
        // frame: red 200 × 0.85 = 170, green 100 × 0.85 + 200 × 0.15 = 85 + 30 = 115, blue 0.
        DISPATCHER.execute("camerablur strength 1", SOURCE);
        assertEquals(List.of("Strength: §e100%"), CHAT);
        // The first frame is copied into the trail and left as drawn.
        assertPixel(200, 100, 0, Main.frame(CLIENT, 200, 100, 0));
        // history * s + current * (1 - s), where strength 1 gives s = 0.85.
        assertPixel(200 * 0.85, 100 * 0.85 + 200 * 0.15, 0, Main.frame(CLIENT, 0, 200, 0));
    }

    @Test
    void disabledOrZeroStrengthLeavesTheFrameAsDrawn() {
        config.setStrength(0.0f);
        Main.frame(CLIENT, 200, 200, 200);
        // With strength 0 the earlier grey frame has no weight, so black comes through as black.
        assertPixel(0, 0, 0, Main.frame(CLIENT, 0, 0, 0));
        config.setStrength(1.0f);
        // Turning blur off makes frames pass unchanged even at strength 1.
        config.toggleEnabled();
        try {
            assertPixel(0, 0, 0, Main.frame(CLIENT, 0, 0, 0));
            assertPixel(200, 200, 200, Main.frame(CLIENT, 200, 200, 200));
        } finally {
            // Re-enabled in finally because the singleton outlives this test and the others expect
            // blur on.
            config.toggleEnabled();
        }
    }

    @Test
    void tintedModeTintsTheNewFrame() {
        config.setStrength(1.0f);
        config.setColorMode(ColorMode.TINTED);
        config.setTintRed(1.0f);
        config.setTintGreen(0.0f);
        config.setTintBlue(0.0f);
        config.setTintIntensity(1.0f);
        // Black fills the trail. Then white 200 multiplied by pure red at intensity 1 gives 200,
        // 0, 0, and 0 × 0.85 + 200 × 0.15 = 30 for red.
        Main.frame(CLIENT, 0, 0, 0);
        // The new frame is multiplied by red before 15% of it is blended in.
        assertPixel(200 * 0.15, 0, 0, Main.frame(CLIENT, 200, 200, 200));
    }

    @Test
    void toggleOffAndOnMakesTheNextFrameAPlainCopy() throws CommandSyntaxException {
        config.setStrength(1.0f);
        Main.frame(CLIENT, 200, 200, 200);
        DISPATCHER.execute("camerablur toggle", SOURCE);
        DISPATCHER.execute("camerablur toggle", SOURCE);
        // The toggles through the command empty the trail, so black shows 0 instead of the 200 ×
        // 0.85 = 170 a blend would give.
        assertPixel(0, 0, 0, Main.frame(CLIENT, 0, 0, 0));
    }

    @Test
    void cleanupDropsTheGlObjectsAndTheNextFrameRebuildsAndCopies() {
        config.setStrength(1.0f);
        Main.frame(CLIENT, 200, 200, 200);
        // After the GL objects are dropped, the next frame must rebuild them and treat itself as
        // the first.
        MotionBlurRenderer.cleanup();
        assertPixel(0, 0, 0, Main.frame(CLIENT, 0, 0, 0));
        // This frame blends with the copied black one: 0 × 0.85 + 200 × 0.15 = 30 in each channel.
        assertPixel(30, 30, 30, Main.frame(CLIENT, 200, 200, 200));
    }
}
