package com.alvivel.blur.pro.client.config;

public class MotionBlurConfig {
    /**
     * The renderer scales this by MAX_EFFECTIVE_STRENGTH, so 1.0 still blends in fresh frames.
     */
    public float strength = 0.45f;

    // Clamp strength into the range [0, 1].
    public void clamp() {
        strength = Math.max(0.0f, Math.min(1.0f, strength));
    }
}
