// Plain stand-in for Minecraft 26.1's ChangeDimensionTrigger (only what Cairn calls): a trip between dimensions.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ChangeDimensionTrigger implements CriterionTrigger<ChangeDimensionTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ResourceKey<Level>> from,
            Optional<ResourceKey<Level>> to) implements CriterionTriggerInstance {
    }
}
