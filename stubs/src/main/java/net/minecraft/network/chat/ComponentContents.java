// Plain stand-in for Minecraft 26.1's ComponentContents (only what Cairn calls): what a component shows itself.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;

import org.jspecify.annotations.Nullable;

public interface ComponentContents {
    /** Feeds the rendered text pieces, each with its effective color, to {@code out}. */
    void visit(@Nullable ChatFormatting color, BiConsumer<String, @Nullable ChatFormatting> out);
}
