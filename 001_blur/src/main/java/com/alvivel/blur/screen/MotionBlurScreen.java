/*
 * Builds a settings screen that edits the shared MotionBlurConfig instance in place: every button
 * and slider callback writes straight to the config, and closing the screen only returns to the
 * parent. method_25426 lays the widgets out in rows down a centre column. Which rows appear
 * depends on the current color mode, so the color mode button calls method_41843 to lay the rows
 * out again. method_25394 draws the title and, outside NORMAL mode, a swatch of the effective
 * tint.
 */
package com.alvivel.blur.screen;

import com.alvivel.blur.config.MotionBlurConfig;
import com.alvivel.blur.render.MotionBlurRenderer;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Configuration screen for Motion Blur settings.
 */
@Environment(EnvType.CLIENT)
public class MotionBlurScreen extends class_437 {
    /**
     * Screen shown again when this one closes.
     */
    private final class_437 parent;

    public MotionBlurScreen(class_437 parent) {
        super(class_2561.method_43470("camera Motion Blur Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        MotionBlurConfig config = MotionBlurConfig.getInstance();
        int centerX = this.field_22789 / 2;
        // Widgets start one sixth of the way down the screen; for example, a height of 240 puts
        // row 0 at y 40 and row 2 at 40 + 24 * 2 = 88.
        int y = this.field_22790 / 6;
        int buttonWidth = 200;
        int buttonHeight = 20;
        // A row pitch of 24 leaves a 4-pixel gap between the 20-pixel buttons.
        int spacing = 24;
        int row = 0;

        // Enabled toggle (full width)
        this.method_37063(class_4185.method_46430(getToggleText(config.isEnabled()), btn -> {
            config.toggleEnabled();
            btn.method_25355(getToggleText(config.isEnabled()));
            // The reset runs only on the switch to off, not on the switch back on.
            if (!config.isEnabled()) {
                MotionBlurRenderer.reset();
            }
        }).method_46434(centerX - buttonWidth / 2, y + spacing * row, buttonWidth, buttonHeight).method_46431());
        row++;

        // Motion Blur Strength slider
        this.method_37063(
                new ValueSlider(centerX - buttonWidth / 2, y + spacing * row, buttonWidth, buttonHeight,
                        "Strength", config.getStrength(), "%",
                        val -> config.setStrength(val)));
        row++;

        // Color Mode toggle (full width)
        this.method_37063(class_4185.method_46430(getColorModeText(config.getColorMode()), btn -> {
            config.cycleColorMode();
            btn.method_25355(getColorModeText(config.getColorMode()));
            // Rebuild to show/hide color controls
            this.method_41843();
        }).method_46434(centerX - buttonWidth / 2, y + spacing * row, buttonWidth, buttonHeight).method_46431());
        row++;

        // Tint Intensity slider (only for TINTED || RAINBOW)
        if (config.getColorMode() != MotionBlurConfig.ColorMode.NORMAL) {
            this.method_37063(new ValueSlider(centerX - buttonWidth / 2, y + spacing * row,
                    buttonWidth, buttonHeight, "Tint Intensity",
                    config.getTintIntensity(), "%",
                    val -> config.setTintIntensity(val)));
            row++;
        }

        // Color sliders (only for TINTED)
        if (config.getColorMode() == MotionBlurConfig.ColorMode.TINTED) {
            // Color sliders hold 0..1 values and their labels show them scaled to 0..255; the hex
            // value only sets the label's text color.
            this.method_37063(new ColorSlider(centerX - buttonWidth / 2, y + spacing * row,
                    buttonWidth, buttonHeight, "Red", config.getTintRed(), 0xFF5555,
                    val -> config.setTintRed(val)));
            row++;

            this.method_37063(new ColorSlider(centerX - buttonWidth / 2, y + spacing * row,
                    buttonWidth, buttonHeight, "Green", config.getTintGreen(), 0x55FF55,
                    val -> config.setTintGreen(val)));
            row++;

            this.method_37063(new ColorSlider(centerX - buttonWidth / 2, y + spacing * row,
                    buttonWidth, buttonHeight, "Blue", config.getTintBlue(), 0x5555FF,
                    val -> config.setTintBlue(val)));
            row++;
        }

        // This extra step leaves one empty row before Done, so NORMAL mode puts Done at row 4 and
        // TINTED mode puts it at row 8.
        row++;

        // Done button
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), btn -> this.method_25419())
                .method_46434(centerX - buttonWidth / 2, y + spacing * row, buttonWidth, buttonHeight).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        MotionBlurConfig config = MotionBlurConfig.getInstance();
        int centerX = this.field_22789 / 2;
        // The title sits 15 pixels above the first widget row, using the same height / 6 origin as
        // method_25426.
        int titleY = this.field_22790 / 6 - 15;

        context.method_27534(this.field_22793, this.field_22785, centerX, titleY, 0xFFFFFF);

        // Draw color preview box next to title for modes other than NORMAL
        if (config.getColorMode() != MotionBlurConfig.ColorMode.NORMAL) {
            float[] color = config.getEffectiveTintColor();
            // Each channel is scaled to 0..255 and truncated, so 0.5 gives 127.
            int red = (int) (color[0] * 255);
            int green = (int) (color[1] * 255);
            int blue = (int) (color[2] * 255);
            // Packs the channels into an opaque ARGB value; for example, (1, 0.5, 0) gives
            // 0xFFFF7F00.
            int colorValue = 0xFF000000 | (red << 16) | (green << 8) | blue;

            // Draw color swatch to the right of the title
            int boxSize = 10;
            int titleWidth = this.field_22793.method_27525(this.field_22785);
            // Half the title width from the centre is the title's right edge, and the swatch
            // starts 6 pixels past it.
            int boxX = centerX + titleWidth / 2 + 6;
            int boxY = titleY + 3;

            // A darker square one pixel larger on each side is drawn first, so the color fill on
            // top leaves a border.
            context.method_25294(boxX - 1, boxY - 1, boxX + boxSize + 1, boxY + boxSize + 1, 0xFF333333);
            context.method_25294(boxX, boxY, boxX + boxSize, boxY + boxSize, colorValue);
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    private static class_2561 getToggleText(boolean enabled) {
        // The § codes set the color and bold style of the status text.
        String status = enabled ? "§a§lON" : "§c§lOFF";
        return class_2561.method_43470("Motion Blur: " + status);
    }

    private static class_2561 getColorModeText(MotionBlurConfig.ColorMode mode) {
        String modeStr = switch (mode) {
            case NORMAL -> "§7Normal";
            case TINTED -> "§eTinted";
            // This switch expression has no default, so adding a ColorMode constant without a case
            // here stops it compiling.
            case RAINBOW -> "§cR§6a§ei§an§bb§9o§dw";
        };
        return class_2561.method_43470("Color Mode: " + modeStr);
    }

    @Environment(EnvType.CLIENT)
    private static class ValueSlider extends class_357 {
        private final String label;
        private final String suffix;
        private final Consumer<Float> onApply;

        public ValueSlider(int x, int y, int width, int height, String label,
                double value, String suffix, Consumer<Float> onApply) {
            super(x, y, width, height, class_2561.method_43473(), value);
            this.label = label;
            this.suffix = suffix;
            this.onApply = onApply;
            // Called once so the label is set before the first draw, replacing the empty text
            // passed to super.
            method_25346();
        }

        @Override
        protected void method_25346() {
            // The cast truncates, so a value of 0.456 is shown as 45 followed by the suffix.
            method_25355(class_2561.method_43470("§f" + label + ": §e" + (int) (this.field_22753 * 100) + suffix));
        }

        @Override
        protected void method_25344() {
            // Passes the raw 0..1 value, narrowed to float, to the config setter.
            onApply.accept((float) this.field_22753);
        }
    }

    @Environment(EnvType.CLIENT)
    private static class ColorSlider extends class_357 {
        private final String label;
        private final int labelColor;
        private final Consumer<Float> onApply;

        public ColorSlider(int x, int y, int width, int height, String label,
                double value, int labelColor, Consumer<Float> onApply) {
            super(x, y, width, height, class_2561.method_43473(), value);
            this.label = label;
            this.labelColor = labelColor;
            this.onApply = onApply;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Truncates in the same way as the swatch, so a value of 0.5 shows as 127.
            int val = (int) (this.field_22753 * 255);
            method_25355(class_2561.method_43470(label + ": " + val).method_54663(labelColor));
        }

        @Override
        protected void method_25344() {
            onApply.accept((float) this.field_22753);
        }
    }
}
