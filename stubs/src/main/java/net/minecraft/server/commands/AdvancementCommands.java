// Plain stand-in for Minecraft 26.1's /advancement command: only "grant <targets> only <advancement> [<criterion>]".
package net.minecraft.server.commands;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * Unlike Minecraft's /advancement, which also has revoke and the everything, from, through and
 * until modes, this stub registers only grant with the only mode, so every other form of the
 * command fails to parse.
 */
public final class AdvancementCommands {
    /** A criterion name: everything up to the next space (names may hold ':' or '/'). */
    private static final ArgumentType<String> CRITERION = reader -> {
        String rest = reader.getRemaining();
        int end = rest.indexOf(' ');
        String name = end < 0 ? rest : rest.substring(0, end);
        reader.setCursor(reader.getCursor() + name.length());
        return name;
    };

    private AdvancementCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("advancement")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("grant")
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.literal("only")
                                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                                        ctx.getSource().getServer().getAdvancements().getAllAdvancements()
                                                                .stream().map(AdvancementHolder::id), builder))
                                                .executes(ctx -> grant(ctx, null))
                                                .then(Commands.argument("criterion", CRITERION)
                                                        .executes(ctx -> grant(ctx, ctx.getArgument("criterion", String.class)))))))));
    }

    private static int grant(CommandContext<CommandSourceStack> ctx, @Nullable String criterion) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        Identifier id = IdentifierArgument.getId(ctx, "advancement");
        AdvancementHolder holder = source.getServer().getAdvancements().get(id);
        if (holder == null) {
            source.sendFailure(Component.literal("There is no advancement called " + id));
            return 0;
        }
        Component name = Advancement.name(holder);
        if (criterion != null && !holder.value().criteria().containsKey(criterion)) {
            source.sendFailure(Component.literal("Advancement ").append(name).append(" has no criterion '" + criterion + "'"));
            return 0;
        }
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        Collection<String> criteria = criterion == null ? List.copyOf(holder.value().criteria().keySet()) : List.of(criterion);
        int changed = 0;
        for (ServerPlayer player : targets) {
            boolean any = false;
            for (String each : criteria) {
                any |= player.getAdvancements().award(holder, each);
            }
            changed += any ? 1 : 0;
        }
        String who = " to " + (targets.size() == 1 ? targets.iterator().next().getGameProfile().name() : targets.size() + " players");
        String what = criterion == null ? "the advancement " : "criterion '" + criterion + "' of advancement ";
        if (changed == 0) {
            source.sendFailure(Component.literal("Couldn't grant " + what).append(name).append(who + ", as they already have it"));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Granted " + what).append(name).append(who), true);
        return changed;
    }
}
