// Plain stand-in for Minecraft 26.1's ChatFormatting (only what Cairn calls): the chat colors with their RGB values.
package net.minecraft;

import org.jspecify.annotations.Nullable;

public enum ChatFormatting {
    GOLD(0xFFAA00),
    WHITE(0xFFFFFF),
    GRAY(0xAAAAAA),
    DARK_GRAY(0x555555),
    GREEN(0x55FF55),
    YELLOW(0xFFFF55),
    RED(0xFF5555),
    AQUA(0x55FFFF);

    private final Integer color;

    ChatFormatting(int color) {
        this.color = color;
    }

    public @Nullable Integer getColor() {
        return color;
    }
}
