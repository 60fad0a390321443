// Plain stand-in for ObsidianWeave's ModEvents (only what Cairn calls): the five server events.
package se.valvafen.obsidianweave.event;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ModEvents {
    public static final Event<Consumer<MinecraftServer>> SERVER_STARTED = new Event<>();
    public static final Event<Consumer<MinecraftServer>> SERVER_STOPPING = new Event<>();
    /** Called with a null player after a reload, then once per online player. */
    public static final Event<BiConsumer<MinecraftServer, ServerPlayer>> DATAPACK_SYNC = new Event<>();
    public static final Event<Consumer<ServerPlayer>> PLAYER_JOIN = new Event<>();
    public static final Event<RegisterCommands> REGISTER_COMMANDS = new Event<>();

    private ModEvents() {
    }

    @FunctionalInterface
    public interface RegisterCommands {
        void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context,
                      Commands.CommandSelection selection);
    }
}
