// Plain stand-in for Minecraft 26.1's MinecraftServer (only what Cairn and the stand-ins call): the integrated server.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.advancements.VanillaAdvancements;
import net.minecraft.server.commands.AdvancementCommands;
import net.minecraft.server.commands.ReloadCommand;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valvafen.obsidianweave.event.ModEvents;

/**
 * Runs a server in-process: start, reload and stop each run synchronously on the caller's thread,
 * fire the mod event listeners at fixed points, and publish the instance through current(). Unlike
 * the game's server it has no tick loop, and every resource load takes its advancements from a
 * fixed built-in list rather than from the data packs.
 */
public class MinecraftServer {
    private static final Logger LOG = LoggerFactory.getLogger("Server");
    private static @Nullable MinecraftServer current;

    private final Path gameDir;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld = new ServerLevel(this);
    private final GameRules gameRules = new GameRules();
    private final RecipeManager recipeManager = RecipeManager.vanilla();
    private final Commands commands = new Commands();
    private final DimensionDataStorage dataStorage;
    private MultiPackResourceManager resourceManager;
    private ServerAdvancementManager advancements;
    private ReloadableServerRegistries.Holder registries;

    public MinecraftServer(Path gameDir) {
        this.gameDir = gameDir;
        this.dataStorage = new DimensionDataStorage(gameDir.resolve("world/data"));
    }

    /** The running server, if any. */
    public static @Nullable MinecraftServer current() {
        return current;
    }

    public void start() {
        LOG.info("Starting integrated server in {}", gameDir.toAbsolutePath().normalize());
        current = this;
        loadResources();
        AdvancementCommands.register(commands.getDispatcher());
        ReloadCommand.register(commands.getDispatcher());
        ModEvents.REGISTER_COMMANDS.listeners().forEach(listener -> listener.register(
                commands.getDispatcher(), new CommandBuildContext(), Commands.CommandSelection.INTEGRATED));
        ModEvents.SERVER_STARTED.listeners().forEach(listener -> listener.accept(this));
        LOG.info("Server started");
    }

    /** Reloads the data packs, resends every player's advancements, then fires the datapack sync. */
    public void reload() {
        loadResources();
        playerList.getPlayers().forEach(player -> player.getAdvancements().sendAll());
        ModEvents.DATAPACK_SYNC.listeners().forEach(listener -> listener.accept(this, null));
        for (ServerPlayer player : playerList.getPlayers()) {
            ModEvents.DATAPACK_SYNC.listeners().forEach(listener -> listener.accept(this, player));
        }
        LOG.info("Reload finished");
    }

    public void stop() {
        LOG.info("Stopping server");
        ModEvents.SERVER_STOPPING.listeners().forEach(listener -> listener.accept(this));
        dataStorage.saveAll();
        if (current == this) {
            current = null;
        }
    }

    private void loadResources() {
        resourceManager = MultiPackResourceManager.load(gameDir.resolve("world/datapacks"));
        LOG.info("Data packs: {}", resourceManager.packs().stream().map(PackResources::packId).toList());
        advancements = new ServerAdvancementManager(VanillaAdvancements.all());
        registries = ReloadableServerRegistries.load(resourceManager);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ReloadableServerRegistries.Holder reloadableRegistries() {
        return registries;
    }

    public RegistryAccess registryAccess() {
        // The game returns the registries loaded with the world; this always gives one fixed
        // built-in access.
        return RegistryAccess.BUILTIN;
    }

    public Commands getCommands() {
        return commands;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    /** The server console, with every permission. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4);
    }
}
