package net.minecraft.network.chat;

/** Stand-in for the game's chat text: a plain string; a translatable text shows its key. */
public class Component {
    private final String text;
    /** Colour of the text's style, drawn in place of the colour a draw call asks for; -1 for none. */
    protected int color = -1;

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

    /** The style's colour, or the given one where the text has none. */
    public int color(int fallback) {
        return color == -1 ? fallback : color;
    }

    public String getString() {
        return text;
    }
}
