/*
 * Builds player-facing chat text for the tracking commands and for automatic notices, using
 * translation keys with English fallbacks. Track and untrack replies show the quest's title when
 * the current QuestIndex has the id, and the raw id otherwise. The auto-track and catch-up notices
 * go through prefixed, which adds a gold "[Cairn] " tag.
 */
package se.valvafen.cairn.quest;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;

import se.valvafen.cairn.ModCommon;

public final class QuestMessages {

    private QuestMessages() {
    }

    public static MutableComponent forTrackResult(QuestTracker.TrackResult result, Identifier quest) {
        // Falls back to the id text when the quest is not in the index, for example an excluded or
        // free advancement.
        Component title = QuestIndex.get().get(quest).map(QuestEntry::title).orElse(Component.literal(quest.toString()));
        return switch (result) {
            case TRACKED -> text("track.tracked", "Now tracking %s", title);
            case ALREADY_TRACKED -> text("track.already", "%s is already tracked", title);
            // UNKNOWN and NOT_TRACKABLE always print the raw id, not the title.
            case UNKNOWN -> text("track.unknown", "%s is not a known quest", quest.toString());
            case NOT_TRACKABLE -> text("track.not_trackable", "%s has nothing to display and cannot be tracked", quest.toString());
            case ALREADY_DONE -> text("track.done", "You have already completed %s", title);
            // The configured limit is read when the message is built, so the text shows the
            // current setting.
            case LIMIT_REACHED -> text("track.limit", "You can track at most %s quests at once", ModCommon.MAX_TRACKED.getValue());
        };
    }

    public static MutableComponent forUntrack(boolean untracked, Identifier quest) {
        Component title = QuestIndex.get().get(quest).map(QuestEntry::title).orElse(Component.literal(quest.toString()));
        return untracked
                ? text("untrack.done", "No longer tracking %s", title)
                : text("untrack.not_tracked", "%s was not tracked", title);
    }

    public static MutableComponent autoTracked(AdvancementHolder next) {
        return prefixed(Component.translatableWithFallback("quest.cairn.auto_tracked",
                "Now tracking: %s", Advancement.name(next)));
    }

    public static MutableComponent caughtUp(int advancements, int rewards) {
        MutableComponent body = Component.translatableWithFallback("quest.cairn.caught_up",
                "Caught up on %s shared advancement(s)", advancements);
        // The rewards clause is added only when at least one reward was collected; with zero
        // advancements the main sentence is still produced.
        if (rewards > 0) {
            body.append(" ").append(Component.translatableWithFallback("quest.cairn.caught_up.rewards",
                    "(%s reward(s) collected)", rewards).withStyle(ChatFormatting.GRAY));
        }
        return prefixed(body);
    }

    public static MutableComponent prefixed(MutableComponent body) {
        return Component.literal("[Cairn] ").withStyle(ChatFormatting.GOLD)
                .append(body.withStyle(ChatFormatting.WHITE));
    }

    private static MutableComponent text(String key, String fallback, Object... args) {
        return Component.translatableWithFallback("commands.cairn." + key, fallback, args);
    }
}
