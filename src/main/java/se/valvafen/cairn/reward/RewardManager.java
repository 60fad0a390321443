package se.valvafen.cairn.reward;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.network.QuestNetwork;
import se.valvafen.cairn.player.CairnPlayerData;
import se.valvafen.cairn.quest.QuestMessages;
import se.valvafen.cairn.quest.QuestTracker;
import se.valvafen.cairn.quest.SharedProgression;

/**
 * Ties quest completion to rewards: when a player earns an advancement, this maps it to its effective
 * reward entry (see {@link RewardRegistry#effective}) and grants it. The reward is granted at most
 * once per player per quest. Also handles moving a player off a completed quest's tracked list and
 * onto the next undone child in its quest line.
 */
public final class RewardManager {
    private RewardManager() {
    }

    /**
     * Called when a player earns an advancement: grants its reward, if any, and moves the player off
     * that quest's tracked list, onto the next undone child in the quest line. Also sends the player a
     * completion message ({@link QuestNetwork#notifyCompleted}).
     */
    public static void onAdvancementCompleted(final ServerPlayer player, final AdvancementHolder holder) {
        final boolean wasTracked = CairnPlayerData.get(player.level().getServer())
                .state(player.getUUID())
                .isTracked(holder.id());
        final boolean quiet = SharedProgression.isQuiet();
        final AdvancementHolder next = QuestTracker.onCompleted(player, holder);

        if (next != null && !quiet) {
            player.sendSystemMessage(QuestMessages.autoTracked(next));
        }

        // The completed quest left the tracked list, so resync it.
        if (wasTracked) {
            QuestNetwork.syncTracked(player);
        }

        // During a login catch-up rewards are still granted, but only tallied for a summary message.
        RewardSummary granted = null;
        final RewardRegistry.Reward reward = RewardRegistry.get().effective(holder.id()).orElse(null);

        if (reward != null) {
            final CairnPlayerData data = CairnPlayerData.get(player.level().getServer());

            if (data.markGranted(player.getUUID(), holder.id())) {
                reward.rewards().grant(player);
                granted = RewardSummary.of(player.level().getServer(), reward.rewards());

                Constants.LOG.info(
                        "Granted {} quest reward for {} to {}",
                        reward.source().name().toLowerCase(Locale.ROOT),
                        holder.id(),
                        player.getGameProfile().name()
                );
            } else {
                // Earning the same quest again must not hand out the reward again.
                Constants.LOG.info("Not granting quest reward for {} to {} again: already granted once", holder.id(), player.getGameProfile().name());
            }
        }

        if (quiet) {
            SharedProgression.countQuiet(player, granted != null);
            return;
        }

        if ((granted != null || wasTracked) && !QuestNetwork.notifyCompleted(player, holder, granted) && granted != null) {
            player.sendSystemMessage(completionMessage(holder, granted));
        }
    }

    /**
     * Grants a completion reward to a player.
     *
     * @param player    the player who completed the quest.
     * @param advancement the completed advancement.
     * @param reward    the resolved reward to grant.
     */
    public static void grant(final ServerPlayer player, final AdvancementHolder advancement, final AdvancementRewards reward) {
        reward.grant(player);

        Constants.LOG.info("Granted quest reward for {} to {}", advancement.id(), player.getGameProfile().name());

        player.sendSystemMessage(completionMessage(advancement, RewardSummary.of(player.level().getServer(), reward)));
    }

    /** The completion message shown in chat. */
    public static Component completionMessage(final AdvancementHolder advancement, final RewardSummary summary) {
        final MutableComponent message = QuestMessages.prefixed(text(
                "complete",
                "Quest complete: %s",
                Advancement.name(advancement)
        ).withStyle(ChatFormatting.WHITE));
        final MutableComponent rewards = summary.text();

        if (rewards != null) {
            message.append(Component.literal(" ").append(rewards.withStyle(ChatFormatting.GRAY)));
        }

        return message;
    }

    private static MutableComponent text(final String key, final String fallback, final Object... args) {
        return Component.translatableWithFallback("quest.cairn." + key, fallback, args);
    }
}
