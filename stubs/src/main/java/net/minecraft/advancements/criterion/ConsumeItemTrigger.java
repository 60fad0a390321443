// Plain stand-in for Minecraft 26.1's ConsumeItemTrigger (only what Cairn calls): an item eaten or drunk.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class ConsumeItemTrigger implements CriterionTrigger<ConsumeItemTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ItemPredicate> item) implements CriterionTriggerInstance {
    }
}
