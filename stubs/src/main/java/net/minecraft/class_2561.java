package net.minecraft;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's text under 001's (intermediary) names: the same class as Component. */
public class class_2561 extends Component {
    private class_2561(String text) {
        super(text);
    }

    /** literal */
    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    /** translatable: shows its key */
    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    /** withColor */
    public class_2561 method_54663(int color) {
        this.color = color;
        return this;
    }

    /** empty */
    public static class_2561 method_43473() {
        return new class_2561("");
    }
}
