// Plain stand-in for Minecraft 26.1's Component (only what Cairn calls): chat text trees rendered in English.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;

public interface Component {
    ComponentContents getContents();

    Style getStyle();

    List<Component> getSiblings();

    /** A new component with the same contents and style and its own list of the same siblings. */
    default MutableComponent copy() {
        return new MutableComponent(getContents(), getStyle(), new ArrayList<>(getSiblings()));
    }

    static MutableComponent literal(String text) {
        return MutableComponent.create(new PlainTextContents(text));
    }

    static MutableComponent translatable(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent translatableWithFallback(String key, @Nullable String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    /** Feeds this component's text pieces, then its siblings', each with its effective color. */
    default void visit(@Nullable ChatFormatting inherited, BiConsumer<String, @Nullable ChatFormatting> out) {
        ChatFormatting color = getStyle().color() != null ? getStyle().color() : inherited;
        getContents().visit(color, out);
        for (Component sibling : getSiblings()) {
            sibling.visit(color, out);
        }
    }

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit(null, (piece, color) -> text.append(piece));
        return text.toString();
    }

    /** The text as runs of one color each (null = the caller's default color). */
    default FormattedCharSequence getVisualOrderText() {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        visit(null, (piece, format) -> {
            if (piece.isEmpty()) {
                return;
            }
            Integer color = format == null ? null : format.getColor();
            int last = runs.size() - 1;
            if (last >= 0 && Objects.equals(runs.get(last).color(), color)) {
                runs.set(last, new FormattedCharSequence.Run(runs.get(last).text() + piece, color));
            } else {
                runs.add(new FormattedCharSequence.Run(piece, color));
            }
        });
        return FormattedCharSequence.of(runs);
    }
}
