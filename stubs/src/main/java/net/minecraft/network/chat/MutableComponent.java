// Plain stand-in for Minecraft 26.1's MutableComponent (only what Cairn calls): a component changed in place.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public final class MutableComponent implements Component {
    private final ComponentContents contents;
    private Style style;
    private final List<Component> siblings;

    MutableComponent(ComponentContents contents, Style style, List<Component> siblings) {
        this.contents = contents;
        this.style = style;
        this.siblings = siblings;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents, Style.EMPTY, new ArrayList<>());
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        // In this stub any format, even a non-color one, is stored as the color and replaces the
        // style, unlike Minecraft, which keeps the color and sets non-color formats as separate
        // flags.
        return setStyle(new Style(format));
    }

    /** Applies the given style's color when it has one. */
    public MutableComponent withStyle(Style style) {
        return style.color() != null ? setStyle(style) : this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
