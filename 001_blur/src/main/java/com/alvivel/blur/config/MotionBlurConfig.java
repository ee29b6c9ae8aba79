package com.alvivel.blur.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Motion blur settings, shared by the commands, the settings screen and the renderer. They live in
 * memory for the session.
 */
@Environment(EnvType.CLIENT)
public class MotionBlurConfig {
    private static final MotionBlurConfig INSTANCE = new MotionBlurConfig();

    /**
     * One full turn of the rainbow hue takes this long.
     */
    private static final long RAINBOW_PERIOD_MS = 5000L;

    public enum ColorMode {
        NORMAL,
        TINTED,
        RAINBOW
    }

    private boolean enabled = true;
    private float strength = 0.5f;
    private ColorMode colorMode = ColorMode.NORMAL;
    private float tintRed = 1.0f;
    private float tintGreen = 1.0f;
    private float tintBlue = 1.0f;
    private float tintIntensity = 0.5f;

    private MotionBlurConfig() {
    }

    public static MotionBlurConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggleEnabled() {
        enabled = !enabled;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
    }

    /**
     * NORMAL → TINTED → RAINBOW → NORMAL.
     */
    public void cycleColorMode() {
        ColorMode[] modes = ColorMode.values();
        colorMode = modes[(colorMode.ordinal() + 1) % modes.length];
    }

    public float getTintRed() {
        return tintRed;
    }

    public void setTintRed(float tintRed) {
        this.tintRed = tintRed;
    }

    public float getTintGreen() {
        return tintGreen;
    }

    public void setTintGreen(float tintGreen) {
        this.tintGreen = tintGreen;
    }

    public float getTintBlue() {
        return tintBlue;
    }

    public void setTintBlue(float tintBlue) {
        this.tintBlue = tintBlue;
    }

    public float getTintIntensity() {
        return tintIntensity;
    }

    public void setTintIntensity(float tintIntensity) {
        this.tintIntensity = tintIntensity;
    }

    /**
     * The colour the renderer multiplies into the frame: white for NORMAL, the set colour for
     * TINTED, and for RAINBOW a fully saturated hue that turns once every RAINBOW_PERIOD_MS.
     */
    public float[] getEffectiveTintColor() {
        return switch (colorMode) {
            case NORMAL -> new float[] {1.0f, 1.0f, 1.0f};
            case TINTED -> new float[] {tintRed, tintGreen, tintBlue};
            case RAINBOW -> {
                float hue = (System.currentTimeMillis() % RAINBOW_PERIOD_MS) * 6.0f / RAINBOW_PERIOD_MS;
                yield new float[] {hueChannel(hue, 5), hueChannel(hue, 3), hueChannel(hue, 1)};
            }
        };
    }

    /**
     * One channel of a full-brightness, full-saturation colour; hue runs 0..6, and offset is 5
     * for red, 3 for green and 1 for blue.
     */
    private static float hueChannel(float hue, int offset) {
        float k = (offset + hue) % 6.0f;
        return 1.0f - Math.max(0.0f, Math.min(Math.min(k, 4.0f - k), 1.0f));
    }

    /**
     * NORMAL draws no tint, so its intensity is 0.
     */
    public float getEffectiveTintIntensity() {
        return colorMode == ColorMode.NORMAL ? 0.0f : tintIntensity;
    }
}
