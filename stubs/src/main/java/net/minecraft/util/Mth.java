// Plain stand-in for Minecraft 26.1's Mth (only what Cairn calls): math helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }
}
