// Plain stand-in for Minecraft 26.1's ItemUsedOnLocationTrigger (only what Cairn calls): a block placed or an item used on a block.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class ItemUsedOnLocationTrigger implements CriterionTrigger<ItemUsedOnLocationTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> location) implements CriterionTriggerInstance {
    }
}
