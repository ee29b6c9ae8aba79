/*
 * Lays out a centred strength slider and a Done button from the screen's size and draws the title
 * above them. Closing writes the config file and returns to the screen it was opened from. The
 * slider reads its start value from MotionBlurConfigManager.get() and writes each change straight
 * into that object. The file therefore changes only when onClose calls save().
 */
package com.alvivel.blur.pro.client.screen;

import com.alvivel.blur.pro.client.config.MotionBlurConfigManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Config screen opened with B: a strength slider and Done. Closing it saves the config file.
 */
public class MotionBlurConfigScreen extends Screen {
    private final Screen parent;

    public MotionBlurConfigScreen(Screen parent) {
        super(Component.literal("Motion Blur Pro Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Rows start a sixth of the way down: 480 / 6 = 80 for a 480 px tall window.
        int y = this.height / 6;
        int buttonWidth = 200;
        int buttonHeight = 20;

        this.addRenderableWidget(new StrengthSlider(centerX - buttonWidth / 2, y, buttonWidth, buttonHeight));

        // One empty row between the slider and Done, as rows are 24 px apart.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> this.onClose())
                .bounds(centerX - buttonWidth / 2, y + 48, buttonWidth, buttonHeight).build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        super.render(graphics, mouseX, mouseY, delta);
        // Drawn after the widgets, 15 px above the first row.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 6 - 15, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Saving before leaving covers every path that calls onClose, not just Done. setScreen
        // then shows the parent, which may be null.
        MotionBlurConfigManager.save();
        this.minecraft.setScreen(parent);
    }

    private static class StrengthSlider extends AbstractSliderButton {
        StrengthSlider(int x, int y, int width, int height) {
            // The stored strength is the slider's starting position, so it is expected within
            // 0..1.
            super(x, y, width, height, Component.empty(), MotionBlurConfigManager.get().strength);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            // Rounded, so the float 0.45 shows 45%.
            setMessage(Component.literal("Strength: " + Math.round(this.value * 100) + "%"));
        }

        @Override
        protected void applyValue() {
            // Narrowed from the slider's double, so moving the slider updates the live config at
            // once.
            MotionBlurConfigManager.get().strength = (float) this.value;
        }
    }
}
