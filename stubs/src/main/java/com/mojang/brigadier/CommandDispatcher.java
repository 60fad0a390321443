// Plain stand-in for Brigadier's CommandDispatcher (only what Cairn calls): parses, runs and completes commands.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    /**
     * Uses the game's chat wording for an unknown command; plain Brigadier's built-in error reads
     * "Unknown command".
     */
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new CommandNode<>("", null, null, null, source -> true);

    private record Parsed<S>(Command<S> command, Map<String, Object> arguments) {
    }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses {@code input} (no leading '/') and runs its command; errors thrown by the command pass through. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = walk(root, new StringReader(input), new HashMap<>(), source);
        return parsed.command().run(new CommandContext<>(source, parsed.arguments()));
    }

    /** Tries each usable child on the word at the cursor (only the literal when one matches) and follows the first that parses to the end. */
    private Parsed<S> walk(CommandNode<S> node, StringReader reader, Map<String, Object> arguments, S source)
            throws CommandSyntaxException {
        int start = reader.getCursor();
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw new CommandSyntaxException(UNKNOWN, reader.getString(), start);
            }
            return new Parsed<>(node.getCommand(), arguments);
        }
        List<CommandNode<S>> candidates = node.getChildren().stream().filter(child -> child.canUse(source)).toList();
        candidates = candidates.stream().filter(child -> child.isLiteralAt(reader)).findFirst().map(List::of).orElse(candidates);
        CommandSyntaxException best = null;
        for (CommandNode<S> child : candidates) {
            StringReader childReader = new StringReader(reader);
            Map<String, Object> childArguments = new HashMap<>(arguments);
            try {
                child.parse(childReader, childArguments);
                if (childReader.canRead() && childReader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
            } catch (CommandSyntaxException e) {
                if (candidates.size() == 1 && node != root) {
                    best = new CommandSyntaxException(e.getRawMessage(), reader.getString(), start);
                }
                continue;
            }
            if (childReader.canRead()) {
                childReader.skip();
            }
            try {
                return walk(child, childReader, childArguments, source);
            } catch (CommandSyntaxException e) {
                best = best == null || e.getCursor() > best.getCursor() ? e : best;
            }
        }
        throw best != null ? best
                : new CommandSyntaxException(node == root ? UNKNOWN : "Incorrect argument for command", reader.getString(), start);
    }

    /** Sorted completions for the last word of {@code input}, from every branch the words before it fit. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // The TreeMap orders completions by their exact, case-sensitive text, whereas Brigadier
        // sorts suggestions ignoring case.
        Map<String, Suggestion> found = new TreeMap<>();
        suggest(root, input, 0, new HashMap<>(), source, found);
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(found.values())));
    }

    private void suggest(CommandNode<S> node, String input, int start, Map<String, Object> arguments, S source,
                         Map<String, Suggestion> found) {
        int end = input.indexOf(' ', start);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            try {
                if (end < 0) {
                    child.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(input, start))
                            .join().getList().forEach(suggestion -> found.putIfAbsent(suggestion.getText(), suggestion));
                    continue;
                }
                StringReader reader = new StringReader(input);
                reader.setCursor(start);
                Map<String, Object> childArguments = new HashMap<>(arguments);
                child.parse(reader, childArguments);
                if (reader.getCursor() == end) {
                    suggest(child, input, end + 1, childArguments, source, found);
                }
            } catch (CommandSyntaxException e) {
                // this branch offers nothing
            }
        }
    }
}
