// Plain stand-in for Minecraft 26.1's PlayerList: the online players of the integrated server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valvafen.obsidianweave.event.ModEvents;

public class PlayerList {
    private static final Logger LOG = LoggerFactory.getLogger("PlayerList");

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    /** Advancement progress per player for the whole run, kept across leave and join. */
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public @Nullable ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public @Nullable ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public @Nullable ServerPlayer getLocalPlayer() {
        return players.stream().filter(ServerPlayer::isLocalClient).findFirst().orElse(null);
    }

    /** Logs a player in (offline-mode id from the name); the local client's player is an operator. */
    public ServerPlayer placeNewPlayer(String name, boolean local) {
        UUID id = UUIDUtil.createOfflinePlayerUUID(name);
        // Progress lives only in this map for the run, unlike Minecraft, which loads and saves
        // each player's advancements in the world's save folder.
        PlayerAdvancements progress = advancements.computeIfAbsent(id, k -> new PlayerAdvancements(server));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name), local, progress);
        progress.setPlayer(player);
        if (local) {
            ops.add(id);
        }
        players.add(player);
        LOG.info("{} joined the game", name);
        broadcastSystemMessage(Component.translatableWithFallback("multiplayer.player.joined", "%s joined the game", name)
                .withStyle(ChatFormatting.YELLOW));
        progress.sendAll();
        ModEvents.PLAYER_JOIN.listeners().forEach(listener -> listener.accept(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        if (players.remove(player)) {
            LOG.info("{} left the game", player.getGameProfile().name());
            broadcastSystemMessage(Component.translatableWithFallback("multiplayer.player.left", "%s left the game",
                    player.getGameProfile().name()).withStyle(ChatFormatting.YELLOW));
        }
    }

    public boolean isOp(ServerPlayer player) {
        return ops.contains(player.getUUID());
    }

    public void broadcastSystemMessage(Component message) {
        List.copyOf(players).forEach(player -> player.sendSystemMessage(message));
    }
}
