// Plain stand-in for Minecraft 26.1's /reload command: reloads the data packs.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class ReloadCommand {
    private ReloadCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("reload")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> {
                    // This adds an English fallback, whereas the game's /reload sends the plain
                    // translatable key with none.
                    ctx.getSource().sendSuccess(() -> Component.translatableWithFallback("commands.reload.success", "Reloading!"), true);
                    ctx.getSource().getServer().reload();
                    return 0;
                }));
    }
}
