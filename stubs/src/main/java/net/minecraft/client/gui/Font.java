package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Stand-in for the game's font: every character is 6 pixels wide. */
public class Font {
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
