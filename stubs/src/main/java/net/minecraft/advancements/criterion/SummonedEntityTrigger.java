// Plain stand-in for Minecraft 26.1's SummonedEntityTrigger (only what Cairn calls): a creature summoned.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class SummonedEntityTrigger implements CriterionTrigger<SummonedEntityTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> entity) implements CriterionTriggerInstance {
    }
}
