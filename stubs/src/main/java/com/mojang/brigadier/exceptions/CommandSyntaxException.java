// Plain stand-in for Brigadier's CommandSyntaxException (only what Cairn calls): a command error shown to the sender.
package com.mojang.brigadier.exceptions;

import org.jspecify.annotations.Nullable;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final @Nullable String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    /** An error found while parsing {@code input}, at {@code cursor}. */
    public CommandSyntaxException(String message, @Nullable String input, int cursor) {
        super(message);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        return input == null ? rawMessage : rawMessage + " at position " + cursor + ": " + input + "<--[HERE]";
    }
}
