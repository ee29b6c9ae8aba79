package net.minecraft.network.chat;

/** Stand-in for the game's chat text: a plain string; a translatable text shows its key. */
public class Component {
    private final String text;

    protected Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component empty() {
        return new Component("");
    }

    public String getString() {
        return text;
    }
}
