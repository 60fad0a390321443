package se.valvafen.cairn.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.gamerules.GameRules;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.player.SharedLedger;

/**
 * Shared progression: a criterion earned by one player counts for every player.
 * <p>
 * The {@link SharedLedger} records criteria as they are earned, and a player who joins later gets them
 * replayed. Recipe quests are excluded on both sides.
 */
public final class SharedProgression {
    /** True while a criterion is being awarded to other players, so those awards don't propagate again. */
    private static boolean propagating;

    /** True while a login catch-up runs, so completion notices are tallied instead of sent. */
    private static boolean quiet;

    /** Catch-up tallies per player, summarised in one message once the replay has finished. */
    private static final Map<UUID, int[]> quietCounts = new HashMap<>();

    private SharedProgression() {
    }

    public static boolean enabled() {
        return ModCommon.SHARED_PROGRESSION.getValue();
    }

    /** Whether a login catch-up is replaying right now. */
    public static boolean isQuiet() {
        return quiet;
    }

    /** Tallies one quest completed during a catch-up for the player's end-of-replay summary. */
    public static void countQuiet(final ServerPlayer player, final boolean granted) {
        final int[] counts = quietCounts.computeIfAbsent(player.getUUID(), id -> new int[2]);
        counts[0]++;

        if (granted) {
            counts[1]++;
        }
    }

    /**
     * Called when a player earns a criterion. Records it and grants it to every other player.
     *
     * @param source    the player the criterion was earned by
     * @param holder    the advancement the criterion belongs to
     * @param criterion the criterion to propagate
     */
    public static void onAwarded(final ServerPlayer source, final AdvancementHolder holder, final String criterion) {
        if (propagating || !enabled() || !isShared(holder.id())) {
            return;
        }

        final MinecraftServer server = source.level().getServer();

        SharedLedger.get(server).record(holder.id(), criterion);

        int shared = 0;

        for (final ServerPlayer other : server.getPlayerList().getPlayers()) {
            if (other != source && award(other, holder, criterion)) {
                shared++;
            }
        }

        if (shared > 0) {
            Constants.LOG.info(
                    "Shared {}/{} from {} with {} other player(s)",
                    holder.id(),
                    criterion,
                    source.getGameProfile().name(),
                    shared
            );
        }
    }

    /**
     * Called when a player joins. Feeds their own progress into the ledger and out to the players online,
     * then replays the ledger to them, with advancement announcements muted meanwhile.
     */
    public static void onJoin(final ServerPlayer player) {
        if (!enabled()) {
            return;
        }

        final MinecraftServer server = player.level().getServer();
        final SharedLedger ledger = SharedLedger.get(server);
        final GameRules rules = player.level().getGameRules();
        final boolean announce = rules.get(GameRules.SHOW_ADVANCEMENT_MESSAGES);

        rules.set(GameRules.SHOW_ADVANCEMENT_MESSAGES, false, null);
        quiet = true;
        quietCounts.clear();

        try {
            catchUp(server, player, ledger);
        } finally {
            quiet = false;
            rules.set(GameRules.SHOW_ADVANCEMENT_MESSAGES, announce, null);
        }

        // One summary per player the rejoin fanned out to, instead of a message per granted criterion.
        for (Map.Entry<UUID, int[]> entry : quietCounts.entrySet()) {
            final ServerPlayer affected = server.getPlayerList().getPlayer(entry.getKey());

            if (affected != null) {
                affected.sendSystemMessage(QuestMessages.caughtUp(entry.getValue()[0], entry.getValue()[1]));
            }
        }

        quietCounts.clear();
    }

    private static void catchUp(final MinecraftServer server, final ServerPlayer player, final SharedLedger ledger) {
        // Feed the player's own progress back into the ledger.
        int contributed = 0;

        for (final QuestEntry entry : QuestIndex.get().all()) {
            if (entry.recipe()) {
                continue;
            }

            final AdvancementProgress progress = player.getAdvancements().getOrStartProgress(entry.holder());

            for (final String criterion : progress.getCompletedCriteria()) {
                if (ledger.record(entry.id(), criterion)) {
                    contributed++;

                    // And push criteria new to the ledger out to everyone already online.
                    for (final ServerPlayer other : server.getPlayerList().getPlayers()) {
                        if (other != player) {
                            award(other, entry.holder(), criterion);
                        }
                    }
                }
            }
        }

        // Replay the ledger to the newcomer.
        int replayed = 0;

        for (final Map.Entry<Identifier, Set<String>> entry : ledger.earned().entrySet()) {
            final AdvancementHolder holder = server.getAdvancements().get(entry.getKey());

            if (holder == null || !isShared(entry.getKey())) {
                continue;
            }

            for (final String criterion : entry.getValue()) {
                if (award(player, holder, criterion)) {
                    replayed++;
                }
            }
        }

        if (contributed > 0 || replayed > 0) {
            Constants.LOG.info(
                    "Shared progression for {}: {} criteria contributed to the ledger, {} replayed from it",
                    player.getGameProfile().name(),
                    contributed,
                    replayed
            );
        }
    }

    private static boolean award(final ServerPlayer player, final AdvancementHolder holder, final String criterion) {
        final boolean outer = !propagating;

        propagating = true;

        try {
            return player.getAdvancements().award(holder, criterion);
        } finally {
            if (outer) {
                propagating = false;
            }
        }
    }

    private static boolean isShared(final Identifier id) {
        return QuestIndex.get().get(id).map(entry -> !entry.recipe()).orElse(false);
    }
}
