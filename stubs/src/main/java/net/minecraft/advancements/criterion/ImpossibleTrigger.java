// Plain stand-in for Minecraft 26.1's ImpossibleTrigger (only what Cairn calls): a criterion that only commands grant.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class ImpossibleTrigger implements CriterionTrigger<ImpossibleTrigger.TriggerInstance> {
    public record TriggerInstance() implements CriterionTriggerInstance {
    }
}
