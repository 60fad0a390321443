// Plain stand-in for Minecraft 26.1's FishingRodHookedTrigger (only what Cairn calls): something hooked with a fishing rod.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class FishingRodHookedTrigger implements CriterionTrigger<FishingRodHookedTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> entity,
            Optional<ItemPredicate> item) implements CriterionTriggerInstance {
    }
}
