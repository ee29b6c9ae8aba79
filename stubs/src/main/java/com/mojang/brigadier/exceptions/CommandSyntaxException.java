package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's syntax error; its message says what was wrong. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
