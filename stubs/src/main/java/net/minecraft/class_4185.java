package net.minecraft;

import net.minecraft.client.gui.components.Button;

/** Stand-in for the game's button under 001's (intermediary) names. */
public class class_4185 extends Button {
    private class_4185(class_2561 message, PressAction action) {
        super(message, button -> action.onPress((class_4185) button));
    }

    /** builder */
    public static Builder method_46430(class_2561 message, PressAction action) {
        // The builder holds this one button, so each build returns it; the game builds a new one
        // each time.
        return new Builder(new class_4185(message, action));
    }

    /** setMessage */
    public void method_25355(class_2561 message) {
        setMessage(message);
    }

    @FunctionalInterface
    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static class Builder extends Button.Builder {
        private Builder(class_4185 button) {
            super(button);
        }

        /** position and size */
        public Builder method_46434(int x, int y, int width, int height) {
            bounds(x, y, width, height);
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return (class_4185) build();
        }
    }
}
