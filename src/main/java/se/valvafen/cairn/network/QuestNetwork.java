/*
 * register binds each payload Type to its codec and handler on the Services.NETWORK layer. Inbound
 * track and detail requests are run through ctx.execute and ignored unless the sender is a
 * ServerPlayer. A track change always ends by resending the whole tracked set. Each outbound path
 * checks hasCairn first and goes through send, which logs at debug level before handing the
 * payload to the network service.
 */
package se.valvafen.cairn.network;

import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.client.ClientQuestHandlers;
import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.player.CairnPlayerData;
import se.valvafen.cairn.quest.QuestEntry;
import se.valvafen.cairn.quest.QuestIndex;
import se.valvafen.cairn.quest.QuestMessages;
import se.valvafen.cairn.quest.QuestTracker;
import se.valvafen.cairn.quest.RequirementDescriber;
import se.valvafen.cairn.reward.RewardRegistry;
import se.valvafen.cairn.reward.RewardSummary;
import se.valvafen.obsidianweave.services.Services;

/**
 * Server-side endpoints for quest networking: track toggling, the tracked-set sync, completion notifications
 * and detail requests. Nothing is sent to players whose client can't receive Cairn payloads.
 */
public final class QuestNetwork {
    private QuestNetwork() {
    }

    public static void register() {
        Services.NETWORK.registerServerbound(CairnPayloads.TrackQuest.TYPE, CairnPayloads.TrackQuest.CODEC,
                (payload, ctx) -> ctx.execute(() -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        handleTrackRequest(player, payload);
                    }
                }));
        Services.NETWORK.registerServerbound(CairnPayloads.RequestQuestDetails.TYPE,
                CairnPayloads.RequestQuestDetails.CODEC,
                (payload, ctx) -> ctx.execute(() -> {
                    if (ctx.player() instanceof ServerPlayer player) {
                        sendDetails(player, payload.id());
                    }
                }));

        // Client handlers are wrapped in suppliers, so the ClientQuestHandlers method reference is
        // created only when a supplier is called.
        Services.NETWORK.registerClientbound(CairnPayloads.TrackedQuestsSync.TYPE, CairnPayloads.TrackedQuestsSync.CODEC,
                () -> ClientQuestHandlers::onTrackedSync);
        Services.NETWORK.registerClientbound(CairnPayloads.QuestCompleted.TYPE, CairnPayloads.QuestCompleted.CODEC,
                () -> ClientQuestHandlers::onQuestCompleted);
        Services.NETWORK.registerClientbound(CairnPayloads.QuestDetails.TYPE, CairnPayloads.QuestDetails.CODEC,
                () -> ClientQuestHandlers::onQuestDetails);
    }

    private static void handleTrackRequest(ServerPlayer player, CairnPayloads.TrackQuest payload) {
        if (payload.track()) {
            QuestTracker.TrackResult result = QuestTracker.track(player, payload.id());
            player.sendSystemMessage(QuestMessages.forTrackResult(result, payload.id()));
        } else {
            player.sendSystemMessage(QuestMessages.forUntrack(QuestTracker.untrack(player, payload.id()), payload.id()));
        }

        // Runs after both tracking and untracking, whatever the result, so the client's list
        // mirrors the server's even when a track was refused.
        syncTracked(player);
    }

    /** True if this player's client can receive Cairn payloads. */
    public static boolean hasCairn(ServerPlayer player) {
        // Uses the TrackedQuestsSync type as the probe; a client that can take it is treated as
        // able to take every Cairn payload.
        return Services.NETWORK.canSend(player, CairnPayloads.TrackedQuestsSync.TYPE);
    }

    /** Pushes the player's full tracked set, and the details of each tracked quest, to their client. */
    public static void syncTracked(ServerPlayer player) {
        if (!hasCairn(player)) {
            return;
        }

        // Reads the saved per-player state from the server's CairnPlayerData, keyed by the
        // player's UUID.
        List<Identifier> tracked = CairnPlayerData.get(player.level().getServer()).state(player.getUUID()).tracked();
        send(player, new CairnPayloads.TrackedQuestsSync(tracked));

        // Details follow the list so each tracked quest's panel has content; an empty list sends
        // only the sync.
        for (Identifier id : tracked) {
            sendDetails(player, id);
        }
    }

    /** Sends one quest's panel contents; silently skips ids the index doesn't know. */
    public static void sendDetails(ServerPlayer player, Identifier id) {
        // Client requests reach this method too, so any id a client names is checked against the
        // index before use.
        QuestEntry entry = QuestIndex.get().get(id).orElse(null);
        if (entry == null || !hasCairn(player)) {
            return;
        }

        send(player, details(player.level().getServer(), entry));
    }

    /** Builds the panel payload: requirement lines, group descriptions and the effective reward. */
    public static CairnPayloads.QuestDetails details(MinecraftServer server, QuestEntry entry) {
        // Lines are described first because describeGroups takes them as input.
        List<CairnPayloads.Requirement> lines = RequirementDescriber.describe(server, entry.holder());
        List<Component> groups = RequirementDescriber.describeGroups(server, entry.holder(), lines);
        // With no effective reward the panel gets RewardSummary.NONE, since the payload's reward
        // field cannot be left out.
        RewardSummary reward = RewardRegistry.get().effective(entry.id())
                .map(r -> RewardSummary.of(server, r.rewards()))
                .orElse(RewardSummary.NONE);

        return new CairnPayloads.QuestDetails(entry.id(), lines, groups, reward);
    }

    /** Notifies a player that one of their quests was completed; false if their client can't receive it. */
    public static boolean notifyCompleted(ServerPlayer player,
                                      AdvancementHolder holder,
                                      @Nullable RewardSummary reward) {
        if (!hasCairn(player)) {
            return false;
        }

        // A null reward becomes RewardSummary.NONE with rewarded false; any non-null summary, even
        // NONE itself, goes out with rewarded true.
        send(player, new CairnPayloads.QuestCompleted(holder.id(), reward == null ? RewardSummary.NONE : reward, reward != null));
        return true;
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        Constants.LOG.debug("Sending {} to {}", payload.type().id(), player.getGameProfile().name());
        Services.NETWORK.sendToPlayer(player, payload);
    }
}
