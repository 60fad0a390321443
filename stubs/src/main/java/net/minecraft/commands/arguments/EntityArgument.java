// Plain stand-in for Minecraft 26.1's EntityArgument (only what Cairn calls): players by name, @s, @p or @a.
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    private static final List<String> SELECTORS = List.of("@s", "@p", "@a");

    /** What was typed: a player name or one of @s, @p (both the source's player) and @a. */
    public record Selector(String text) {
    }

    private EntityArgument() {
    }

    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        PlayerList list = source.getServer().getPlayerList();
        String text = context.getArgument(name, Selector.class).text();
        List<ServerPlayer> players = switch (text) {
            case "@a" -> List.copyOf(list.getPlayers());
            // When the source is not a player, @p finds no one in this stub, unlike Minecraft,
            // where @p takes the player nearest the source's position.
            case "@s", "@p" -> Stream.ofNullable(source.getPlayer()).toList();
            default -> Stream.ofNullable(list.getPlayerByName(text)).toList();
        };
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        boolean selector = reader.canRead() && reader.peek() == '@';
        if (selector) {
            reader.skip();
        }
        String text = (selector ? "@" : "") + reader.readUnquotedString();
        // Only @s, @p and @a are accepted in this stub, so @r fails as an unknown selector, unlike
        // Minecraft's players() argument, which accepts it.
        if (selector && !SELECTORS.contains(text) || text.isEmpty()) {
            reader.setCursor(start);
            throw new CommandSyntaxException(selector ? "Unknown selector type '" + text + "'" : "Invalid name or UUID");
        }
        return new Selector(text);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        SELECTORS.forEach(builder::suggest);
        if (context.getSource() instanceof CommandSourceStack source) {
            source.getServer().getPlayerList().getPlayers().forEach(player -> builder.suggest(player.getGameProfile().name()));
        }
        return builder.buildFuture();
    }
}
