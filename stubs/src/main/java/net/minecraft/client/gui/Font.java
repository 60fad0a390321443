// Plain stand-in for Minecraft 26.1's Font (only what Cairn calls): fixed 6x9 glyph cells and greedy word wrap.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;

    /**
     * Every character counts 6 wide in this stub, whereas the game's font measures each glyph's
     * own width.
     */
    public int width(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int width(FormattedCharSequence text) {
        int width = 0;
        for (FormattedCharSequence.Run run : text.runs()) {
            width += this.width(run.text());
        }
        return width;
    }

    /** Wraps at spaces (or mid-word when a word alone is too long) and at line breaks; colours stay with their characters. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Integer> colors = new ArrayList<>();
        for (FormattedCharSequence.Run run : text.getVisualOrderText().runs()) {
            chars.append(run.text());
            for (int i = 0; i < run.text().length(); i++) {
                colors.add(run.color());
            }
        }
        int max = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0;
        while (start < chars.length()) {
            int newline = chars.indexOf("\n", start);
            int end = newline < 0 ? chars.length() : newline;
            int next = end + 1;
            if (end - start > max) {
                int space = chars.lastIndexOf(" ", start + max);
                if (space > start) {
                    end = space;
                    next = space + 1;
                } else {
                    end = start + max;
                    next = end;
                }
            }
            lines.add(slice(chars, colors, start, end));
            start = next;
        }
        return lines;
    }

    private static FormattedCharSequence slice(CharSequence chars, List<Integer> colors, int start, int end) {
        List<FormattedCharSequence.Run> runs = new ArrayList<>();
        int runStart = start;
        for (int i = start + 1; i <= end; i++) {
            if (i == end || !Objects.equals(colors.get(i), colors.get(runStart))) {
                runs.add(new FormattedCharSequence.Run(chars.subSequence(runStart, i).toString(), colors.get(runStart)));
                runStart = i;
            }
        }
        return FormattedCharSequence.of(runs);
    }
}
