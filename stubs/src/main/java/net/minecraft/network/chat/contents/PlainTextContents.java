// Plain stand-in for Minecraft 26.1's PlainTextContents (only what the stand-ins use): literal text.
package net.minecraft.network.chat.contents;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ComponentContents;

import org.jspecify.annotations.Nullable;

public record PlainTextContents(String text) implements ComponentContents {
    @Override
    public void visit(@Nullable ChatFormatting color, BiConsumer<String, @Nullable ChatFormatting> out) {
        out.accept(text, color);
    }
}
