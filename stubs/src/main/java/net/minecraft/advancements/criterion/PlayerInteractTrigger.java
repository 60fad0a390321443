// Plain stand-in for Minecraft 26.1's PlayerInteractTrigger (only what Cairn calls): an item used on an entity.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class PlayerInteractTrigger implements CriterionTrigger<PlayerInteractTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ItemPredicate> item,
            Optional<ContextAwarePredicate> entity) implements CriterionTriggerInstance {
    }
}
