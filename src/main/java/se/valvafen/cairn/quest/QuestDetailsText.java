/*
 * Turns a quest's requirement details and a player's advancement progress into display lines. Each
 * requirement has a criterion name and a group index. A group is satisfied once any one of its
 * criteria is done, as computed by satisfiedGroups and used by every view. The expanded view lists
 * each criterion, the compact view lists open groups up to six, and hasMore decides whether the
 * compact view leaves anything out. A null progress treats every criterion as not done.
 */
package se.valvafen.cairn.quest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.CriterionProgress;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.network.CairnPayloads;

public final class QuestDetailsText {

    private static final String DONE_MARK = "\u2714 ";
    private static final String TODO_MARK = "\u2022 ";

    private static final int MAX_COMPACT_LINES = 6;

    private QuestDetailsText() {
    }

    public static List<Component> requirementLines(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress,
                                                   boolean done, boolean expanded) {
        return expanded ? expandedLines(details, progress, done) : compactLines(details, progress, done);
    }

    private static List<Component> expandedLines(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress,
                                                 boolean done) {
        Set<Integer> satisfiedGroups = satisfiedGroups(details, progress);
        List<Component> lines = new ArrayList<>();
        for (CairnPayloads.Requirement requirement : details.requirements()) {
            // The done flag overrides per-criterion progress, so a completed quest shows every
            // line green even when progress is null.
            boolean criterionDone = done || isDone(progress, requirement.criterion());
            if (criterionDone) {
                lines.add(Component.literal(DONE_MARK).append(requirement.text().copy()).withStyle(ChatFormatting.GREEN));
            } else if (satisfiedGroups.contains(requirement.group())) {
                lines.add(Component.literal(TODO_MARK).append(requirement.text().copy()).withStyle(ChatFormatting.DARK_GRAY));
            } else {
                lines.add(Component.literal(TODO_MARK).append(requirement.text().copy()).withStyle(ChatFormatting.GRAY));
            }
        }
        return lines;
    }

    private static List<Component> compactLines(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress,
                                                boolean done) {
        Set<Integer> satisfiedGroups = satisfiedGroups(details, progress);
        List<Component> lines = new ArrayList<>();
        int total = details.groups().size();
        int finished = 0;
        int open = 0;
        for (int group = 0; group < total; group++) {
            if (done || satisfiedGroups.contains(group)) {
                finished++;
            } else if (++open <= MAX_COMPACT_LINES) {
                lines.add(Component.literal(TODO_MARK).append(details.groups().get(group).copy()).withStyle(ChatFormatting.GRAY));
            }
        }
        if (open > MAX_COMPACT_LINES) {
            lines.add(Component.literal(TODO_MARK)
                    .append(text("more_groups", "and %s more", open - MAX_COMPACT_LINES))
                    .withStyle(ChatFormatting.GRAY));
        }
        // Finished groups are summed into one line, such as "2 of 9 done". With done set, every
        // group counts as finished and only this line appears, unless there are no groups.
        if (finished > 0) {
            lines.add(Component.literal(DONE_MARK)
                    .append(text("hidden_done", "%s of %s done", finished, total))
                    .withStyle(ChatFormatting.GREEN));
        }
        return lines;
    }

    public static List<Component> openRequirements(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress, int limit) {
        Set<Integer> satisfiedGroups = satisfiedGroups(details, progress);
        List<Component> lines = new ArrayList<>();
        // Scanning stops once limit lines are collected, so a limit of zero or less gives an empty
        // list.
        for (int group = 0; group < details.groups().size() && lines.size() < limit; group++) {
            if (!satisfiedGroups.contains(group)) {
                lines.add(details.groups().get(group));
            }
        }
        return lines;
    }

    public static boolean hasMore(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress) {
        // Differing counts mean requirements and groups do not pair one to one. More than six
        // groups means the compact view truncates. In either case the compact view hides
        // something.
        if (details.requirements().size() != details.groups().size() || details.groups().size() > MAX_COMPACT_LINES) {
            return true;
        }
        for (CairnPayloads.Requirement requirement : details.requirements()) {
            // A done criterion is folded into the compact "done" summary, so the expanded view
            // would show it on its own.
            if (isDone(progress, requirement.criterion())) {
                return true;
            }
        }
        return false;
    }

    public static @Nullable Component rewardLine(CairnPayloads.QuestDetails details) {
        MutableComponent summary = details.reward().text();
        // Returns null when the reward has no text, so callers must handle the line being absent.
        if (summary == null) {
            return null;
        }
        return Component.translatableWithFallback("quest.cairn.reward.line", "Reward: %s", summary)
                .withStyle(ChatFormatting.GOLD);
    }

    private static Set<Integer> satisfiedGroups(CairnPayloads.QuestDetails details, @Nullable AdvancementProgress progress) {
        Set<Integer> satisfied = new HashSet<>();
        for (CairnPayloads.Requirement requirement : details.requirements()) {
            if (isDone(progress, requirement.criterion())) {
                satisfied.add(requirement.group());
            }
        }
        return satisfied;
    }

    private static boolean isDone(@Nullable AdvancementProgress progress, String criterion) {
        if (progress == null) {
            return false;
        }
        CriterionProgress criterionProgress = progress.getCriterion(criterion);
        // A criterion name that the progress does not know gives null and counts as not done.
        return criterionProgress != null && criterionProgress.isDone();
    }

    private static MutableComponent text(String key, String fallback, Object... args) {
        return Component.translatableWithFallback("quest.cairn.req." + key, fallback, args);
    }
}
