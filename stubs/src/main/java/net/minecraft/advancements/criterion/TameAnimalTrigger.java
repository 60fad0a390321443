// Plain stand-in for Minecraft 26.1's TameAnimalTrigger (only what Cairn calls): an animal tamed.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class TameAnimalTrigger implements CriterionTrigger<TameAnimalTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> entity) implements CriterionTriggerInstance {
    }
}
