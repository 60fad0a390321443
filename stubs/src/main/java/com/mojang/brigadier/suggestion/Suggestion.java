// Plain stand-in for Brigadier's Suggestion (only what Cairn calls): one completion text.
package com.mojang.brigadier.suggestion;

public record Suggestion(String text) {
    public String getText() {
        return text;
    }
}
