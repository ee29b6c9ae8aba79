package net.minecraft;

import net.minecraft.client.gui.components.AbstractSliderButton;

/**
 * Stand-in for the game's slider under 001's (intermediary) names; field_22753 is its value,
 * copied from the click before the value is applied.
 */
public abstract class class_357 extends AbstractSliderButton {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message, value);
        this.field_22753 = value;
    }

    /** updateMessage */
    protected abstract void method_25346();

    /** applyValue */
    protected abstract void method_25344();

    @Override
    protected void applyValue() {
        field_22753 = value;
        method_25344();
    }

    @Override
    protected void updateMessage() {
        method_25346();
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        setMessage(message);
    }
}
