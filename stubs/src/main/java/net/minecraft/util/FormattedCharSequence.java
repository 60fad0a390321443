// Plain stand-in for Minecraft 26.1's FormattedCharSequence (only what Cairn and the stand-ins use): colored text runs.
package net.minecraft.util;

import java.util.List;

import org.jspecify.annotations.Nullable;

public interface FormattedCharSequence {
    List<Run> runs();

    static FormattedCharSequence of(List<Run> runs) {
        List<Run> copy = List.copyOf(runs);
        return () -> copy;
    }

    /** A piece of text in one color; a null color means the drawer's default. */
    record Run(String text, @Nullable Integer color) {
    }
}
