// Plain stand-in for Minecraft 26.1's EnchantedItemTrigger (only what Cairn calls): an item enchanted.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class EnchantedItemTrigger implements CriterionTrigger<EnchantedItemTrigger.TriggerInstance> {
    public record TriggerInstance() implements CriterionTriggerInstance {
    }
}
