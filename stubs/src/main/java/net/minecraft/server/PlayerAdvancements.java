// Plain stand-in for Minecraft 26.1's PlayerAdvancements (Cairn's mixin target): one player's advancement progress.
package net.minecraft.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Keeps one player's progress in an in-memory map, filled on first lookup, and grants criteria,
 * pays rewards and announces completions in chat. Unlike the game's class, it neither loads nor
 * saves progress to a file and registers no trigger listeners. It also hands each packet straight
 * to the local client's listener and sends nothing for other players.
 */
public class PlayerAdvancements {
    private final MinecraftServer server;
    private final Map<Identifier, AdvancementProgress> progress = new HashMap<>();
    private ServerPlayer player;

    public PlayerAdvancements(MinecraftServer server) {
        this.server = server;
    }

    public void setPlayer(ServerPlayer player) {
        this.player = player;
    }

    public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
        return progress.computeIfAbsent(advancement.id(), id -> {
            AdvancementProgress started = new AdvancementProgress();
            started.update(advancement.value().requirements());
            return started;
        });
    }

    /** Grants one criterion; true only when that changed the progress. */
    public boolean award(AdvancementHolder advancement, String criterion) {
        AdvancementProgress current = getOrStartProgress(advancement);
        boolean wasDone = current.isDone();
        if (!current.grantProgress(criterion)) {
            return false;
        }
        if (!wasDone && current.isDone()) {
            advancement.value().rewards().grant(player);
            advancement.value().display().ifPresent(display -> {
                if (display.shouldAnnounceChat() && player.level().getGameRules().get(GameRules.SHOW_ADVANCEMENT_MESSAGES)) {
                    String text = switch (display.getType()) {
                        case TASK -> "%s has made the advancement %s";
                        case GOAL -> "%s has reached the goal %s";
                        case CHALLENGE -> "%s has completed the challenge %s";
                    };
                    server.getPlayerList().broadcastSystemMessage(Component.translatableWithFallback(
                            "chat.type.advancement." + display.getType().name().toLowerCase(Locale.ROOT), text,
                            player.getGameProfile().name(), Advancement.name(advancement)));
                }
            });
        }
        // The game gathers changed progress and flushes it once per tick; here every successful
        // award sends its own one-entry packet at once.
        send(new ClientboundUpdateAdvancementsPacket(false, List.of(), Set.of(), Map.of(advancement.id(), current.copy())));
        return true;
    }

    /** Sends the whole tree and progress to the local client (on join and after a reload). */
    public void sendAll() {
        Map<Identifier, AdvancementProgress> copies = new LinkedHashMap<>();
        List<AdvancementHolder> all = List.copyOf(server.getAdvancements().getAllAdvancements());
        all.forEach(holder -> copies.put(holder.id(), getOrStartProgress(holder).copy()));
        send(new ClientboundUpdateAdvancementsPacket(true, all, Set.of(), copies));
    }

    private void send(ClientboundUpdateAdvancementsPacket packet) {
        Minecraft minecraft = player.isLocalClient() ? Minecraft.getInstance() : null;
        ClientPacketListener connection = minecraft == null ? null : minecraft.getConnection();
        if (connection != null) {
            connection.handleUpdateAdvancementsPacket(packet);
        }
    }
}
