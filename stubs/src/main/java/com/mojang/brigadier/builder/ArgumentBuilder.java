// Plain stand-in for Brigadier's ArgumentBuilder (only what Cairn calls): builds a command tree node and its children.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import org.jspecify.annotations.Nullable;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private final String name;
    private final @Nullable ArgumentType<?> type;
    @Nullable SuggestionProvider<S> suggestions;
    private @Nullable Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder(String name, @Nullable ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument.build());
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** Hides this node (for running and suggesting) from sources that fail {@code requirement}. */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public CommandNode<S> build() {
        // One node class serves both kinds here, with a null type marking a literal, unlike
        // Brigadier, which builds a LiteralCommandNode or an ArgumentCommandNode.
        CommandNode<S> node = new CommandNode<>(name, type, suggestions, command, requirement);
        children.forEach(node::addChild);
        return node;
    }
}
