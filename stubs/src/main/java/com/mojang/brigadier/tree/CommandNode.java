// Plain stand-in for Brigadier's CommandNode (only what Cairn calls): a literal word or a typed argument of a command.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import org.jspecify.annotations.Nullable;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final @Nullable ArgumentType<?> type;
    private final @Nullable SuggestionProvider<S> suggestions;
    private final Predicate<S> requirement;
    private @Nullable Command<S> command;

    /** A literal when {@code type} is null, else an argument stored under {@code name}. */
    public CommandNode(String name, @Nullable ArgumentType<?> type, @Nullable SuggestionProvider<S> suggestions,
                       @Nullable Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
        this.requirement = requirement;
    }

    public @Nullable Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Adds a child; one with the same name is merged into the existing child. */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.putIfAbsent(node.name, node);
        if (existing != null) {
            existing.command = node.command != null ? node.command : existing.command;
            node.getChildren().forEach(existing::addChild);
        }
    }

    /** Whether this is a literal and the whole word at the cursor is it. */
    public boolean isLiteralAt(StringReader reader) {
        String text = reader.getString();
        int end = reader.getCursor() + name.length();
        return type == null && text.startsWith(name, reader.getCursor()) && (end == text.length() || text.charAt(end) == ' ');
    }

    public void parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type != null) {
            arguments.put(name, type.parse(reader));
        } else if (isLiteralAt(reader)) {
            reader.setCursor(reader.getCursor() + name.length());
        } else {
            throw new CommandSyntaxException("Expected literal " + name);
        }
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder)
            throws CommandSyntaxException {
        if (type == null) {
            return builder.suggest(name).buildFuture();
        }
        return suggestions != null ? suggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
    }
}
