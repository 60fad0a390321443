// Plain stand-in for Minecraft 26.1's AdvancementProgress (only what Cairn and the stand-ins call): one player's criteria on one advancement.
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public final class AdvancementProgress {
    private final Map<String, CriterionProgress> criteria = new LinkedHashMap<>();
    private AdvancementRequirements requirements = new AdvancementRequirements(List.of());

    /** Adopts the requirements: criteria they name are added, criteria they no longer name are dropped. */
    public void update(AdvancementRequirements requirements) {
        this.requirements = requirements;
        Map<String, CriterionProgress> old = new LinkedHashMap<>(criteria);
        criteria.clear();
        for (List<String> group : requirements.requirements()) {
            for (String name : group) {
                criteria.put(name, old.getOrDefault(name, new CriterionProgress()));
            }
        }
    }

    /** True when the criterion was known and not yet done. */
    public boolean grantProgress(String name) {
        CriterionProgress progress = criteria.get(name);
        if (progress == null || progress.isDone()) {
            return false;
        }
        progress.grant();
        return true;
    }

    public boolean isDone() {
        return requirements.size() > 0 && doneGroups() == requirements.size();
    }

    public float getPercent() {
        return requirements.size() == 0 ? 0F : (float) doneGroups() / requirements.size();
    }

    /** "done/total" groups, or null with fewer than two groups. */
    public @Nullable Component getProgressText() {
        return requirements.size() < 2 ? null : Component.literal(doneGroups() + "/" + requirements.size());
    }

    public @Nullable CriterionProgress getCriterion(String name) {
        return criteria.get(name);
    }

    public Iterable<String> getCompletedCriteria() {
        return criteria.entrySet().stream().filter(e -> e.getValue().isDone()).map(Map.Entry::getKey).toList();
    }

    public AdvancementProgress copy() {
        AdvancementProgress copy = new AdvancementProgress();
        copy.update(requirements);
        getCompletedCriteria().forEach(copy::grantProgress);
        return copy;
    }

    private int doneGroups() {
        int done = 0;
        for (List<String> group : requirements.requirements()) {
            if (group.stream().anyMatch(name -> criteria.get(name).isDone())) {
                done++;
            }
        }
        return done;
    }
}
