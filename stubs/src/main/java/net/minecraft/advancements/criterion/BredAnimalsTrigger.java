// Plain stand-in for Minecraft 26.1's BredAnimalsTrigger (only what Cairn calls): two animals bred.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class BredAnimalsTrigger implements CriterionTrigger<BredAnimalsTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> parent,
            Optional<ContextAwarePredicate> partner) implements CriterionTriggerInstance {
    }
}
