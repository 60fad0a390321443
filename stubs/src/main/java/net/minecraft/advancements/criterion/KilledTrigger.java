// Plain stand-in for Minecraft 26.1's KilledTrigger (only what Cairn calls): a kill, by or of the player.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class KilledTrigger implements CriterionTrigger<KilledTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> entity) implements CriterionTriggerInstance {
    }
}
