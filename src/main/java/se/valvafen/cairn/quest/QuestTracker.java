package se.valvafen.cairn.quest;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.player.CairnPlayerData;
import se.valvafen.cairn.player.PlayerQuestState;

public final class QuestTracker {
    private QuestTracker() {
    }

    /** Outcome of {@link #track(ServerPlayer, Identifier)}. */
    public enum TrackResult {
        TRACKED,
        ALREADY_TRACKED,
        UNKNOWN,
        NOT_TRACKABLE,
        ALREADY_DONE,
        LIMIT_REACHED
    }

    /** A tracked quest together with the player's live progress on it. */
    public record TrackedQuest(QuestEntry entry, AdvancementProgress progress) {
    }

    /**
     * Tracks an advancement for a player. Re-checked at the moment of the call, so quests completed or
     * gone missing since the list was last fetched fail cleanly.
     */
    public static TrackResult track(final ServerPlayer player, final Identifier advancementId) {
        final QuestEntry entry = QuestIndex.get().get(advancementId).orElse(null);

        if (entry == null) {
            return TrackResult.UNKNOWN;
        }

        if (!entry.trackable()) {
            return TrackResult.NOT_TRACKABLE;
        }

        if (player.getAdvancements().getOrStartProgress(entry.holder()).isDone()) {
            return TrackResult.ALREADY_DONE;
        }

        final CairnPlayerData data = CairnPlayerData.get(player.level().getServer());
        final PlayerQuestState state = data.state(player.getUUID());

        if (state.isTracked(advancementId)) {
            return TrackResult.ALREADY_TRACKED;
        }

        if (state.tracked().size() >= ModCommon.MAX_TRACKED.getValue()) {
            return TrackResult.LIMIT_REACHED;
        }

        data.track(player.getUUID(), advancementId);

        return TrackResult.TRACKED;
    }

    /** Stops tracking an advancement. Returns whether it was actually tracked. */
    public static boolean untrack(final ServerPlayer player, final Identifier advancementId) {
        return CairnPlayerData.get(player.level().getServer()).untrack(player.getUUID(), advancementId);
    }

    /**
     * The player's tracked quest list, with live progress info.
     * <p>
     * Quests that are no longer known or trackable are untracked.
     */
    public static List<TrackedQuest> tracked(final ServerPlayer player) {
        final CairnPlayerData data = CairnPlayerData.get(player.level().getServer());
        final QuestIndex index = QuestIndex.get();
        final PlayerAdvancements advancements = player.getAdvancements();
        final List<TrackedQuest> result = new ArrayList<>();

        for (final Identifier id : List.copyOf(data.state(player.getUUID()).tracked())) {
            final QuestEntry entry = index.get(id).orElse(null);

            if (entry == null || !entry.trackable()) {
                data.untrack(player.getUUID(), id);
                continue;
            }

            result.add(new TrackedQuest(entry, advancements.getOrStartProgress(entry.holder())));
        }

        return result;
    }

    /**
     * Called when a quest is completed. If it was tracked, untracks it and, when enabled, tracks the next
     * undone child quest — so walking a quest line only needs the first quest tracked.
     */
    public static @Nullable AdvancementHolder onCompleted(final ServerPlayer player, final AdvancementHolder completed) {
        final MinecraftServer server = player.level().getServer();
        final CairnPlayerData data = CairnPlayerData.get(server);

        if (!data.untrack(player.getUUID(), completed.id())) {
            return null;
        }

        if (!ModCommon.AUTO_TRACK_NEXT_CHILD.getValue()) {
            return null;
        }

        final AdvancementHolder next = nextChild(player, server, completed);

        if (next != null && track(player, next.id()) == TrackResult.TRACKED) {
            Constants.LOG.debug("Auto-tracked {} for {} after completing {}", next.id(), player.getGameProfile().name(), completed.id());
            return next;
        }

        return null;
    }

    /** The first undone, visible, trackable quest hanging directly under the completed one, in id order. */
    private static @Nullable AdvancementHolder nextChild(
            final ServerPlayer player,
            final MinecraftServer server,
            final AdvancementHolder completed
    ) {
        final AdvancementNode node = server.getAdvancements().tree().get(completed);

        if (node == null) {
            return null;
        }

        final QuestIndex index = QuestIndex.get();
        final List<AdvancementNode> children = new ArrayList<>();

        node.children().forEach(children::add);
        children.sort(Comparator.comparing(n -> n.holder().id()));

        for (final AdvancementNode child : children) {
            final AdvancementHolder holder = child.holder();

            if (!index.isTrackable(holder.id())) {
                continue;
            }

            final DisplayInfo display = holder.value().display().orElse(null);

            if (display == null || display.isHidden()) {
                continue;
            }

            if (!player.getAdvancements().getOrStartProgress(holder).isDone()) {
                return holder;
            }
        }

        return null;
    }
}
