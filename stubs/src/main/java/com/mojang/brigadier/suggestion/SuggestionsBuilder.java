// Plain stand-in for Brigadier's SuggestionsBuilder (only what Cairn calls): keeps completions matching the typed prefix.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.input = input;
        this.start = start;
    }

    /** The typed part of the argument under the cursor. */
    public String getRemaining() {
        return input.substring(start);
    }

    /** Adds {@code text} when it starts with the typed part (ignoring case). */
    public SuggestionsBuilder suggest(String text) {
        if (text.toLowerCase(Locale.ROOT).startsWith(getRemaining().toLowerCase(Locale.ROOT))) {
            result.add(new Suggestion(text));
        }
        return this;
    }

    public Suggestions build() {
        return new Suggestions(result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
