// Plain stand-in for Minecraft 26.1's Style (only what Cairn and the stand-ins use): a text color.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

public record Style(@Nullable ChatFormatting color) {
    public static final Style EMPTY = new Style(null);
}
