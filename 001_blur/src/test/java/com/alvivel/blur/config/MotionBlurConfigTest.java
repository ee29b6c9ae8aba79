/*
 * Checks the config singleton's mode cycle and the tint colour and intensity it derives for each
 * mode. Each test sets every value it reads first, since the instance is shared with other tests.
 */
package com.alvivel.blur.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvivel.blur.config.MotionBlurConfig.ColorMode;

import org.junit.jupiter.api.Test;

class MotionBlurConfigTest {
    private final MotionBlurConfig config = MotionBlurConfig.getInstance();

    @Test
    void cyclingGoesNormalTintedRainbowAndBack() {
        config.setColorMode(ColorMode.NORMAL);
        // The third cycle wraps from RAINBOW back to NORMAL through the modulo over
        // ColorMode.values().
        for (ColorMode expected : new ColorMode[] {ColorMode.TINTED, ColorMode.RAINBOW, ColorMode.NORMAL}) {
            config.cycleColorMode();
            assertEquals(expected, config.getColorMode());
        }
    }

    @Test
    void effectiveTintFollowsTheMode() {
        config.setTintRed(1.0f);
        config.setTintGreen(0.5f);
        config.setTintBlue(0.0f);
        config.setTintIntensity(0.25f);

        config.setColorMode(ColorMode.NORMAL);
        assertArrayEquals(new float[] {1.0f, 1.0f, 1.0f}, config.getEffectiveTintColor());
        // NORMAL reports intensity 0 even though 0.25 is stored, and the stored value returns once
        // the mode changes.
        assertEquals(0.0f, config.getEffectiveTintIntensity());

        config.setColorMode(ColorMode.TINTED);
        assertArrayEquals(new float[] {1.0f, 0.5f, 0.0f}, config.getEffectiveTintColor());
        assertEquals(0.25f, config.getEffectiveTintIntensity());

        // A rainbow hue is fully saturated: its strongest channel is 1 and its weakest 0.
        config.setColorMode(ColorMode.RAINBOW);
        // The hue depends on the current time, so only the strongest and weakest channels can be
        // asserted, not exact values.
        float[] rainbow = config.getEffectiveTintColor();
        assertEquals(1.0f, Math.max(rainbow[0], Math.max(rainbow[1], rainbow[2])), 1e-6);
        assertEquals(0.0f, Math.min(rainbow[0], Math.min(rainbow[1], rainbow[2])), 1e-6);
        assertEquals(0.25f, config.getEffectiveTintIntensity());
    }
}
