// Plain stand-in for Minecraft 26.1's SharedSuggestionProvider (only what Cairn calls): suggestion helpers.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.resources.Identifier;

public interface SharedSuggestionProvider {
    static CompletableFuture<Suggestions> suggest(Iterable<String> values, SuggestionsBuilder builder) {
        // In this stub every value is suggested whatever has been typed, unlike Minecraft, which
        // keeps only values matching the builder's remaining input.
        values.forEach(builder::suggest);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestResource(Stream<Identifier> ids, SuggestionsBuilder builder) {
        return suggest(ids.map(Identifier::toString).toList(), builder);
    }

    static CompletableFuture<Suggestions> suggestResource(Iterable<Identifier> ids, SuggestionsBuilder builder) {
        ids.forEach(id -> builder.suggest(id.toString()));
        return builder.buildFuture();
    }
}
