// Plain stand-in for Minecraft 26.1's InventoryChangeTrigger (only what Cairn calls): items in the inventory; every predicate must match.
package net.minecraft.advancements.criterion;

import java.util.List;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class InventoryChangeTrigger implements CriterionTrigger<InventoryChangeTrigger.TriggerInstance> {
    public record TriggerInstance(List<ItemPredicate> items) implements CriterionTriggerInstance {
    }
}
