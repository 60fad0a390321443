// Plain stand-in for Minecraft 26.1's TradeTrigger (only what Cairn calls): a trade with a villager.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class TradeTrigger implements CriterionTrigger<TradeTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ItemPredicate> item) implements CriterionTriggerInstance {
    }
}
