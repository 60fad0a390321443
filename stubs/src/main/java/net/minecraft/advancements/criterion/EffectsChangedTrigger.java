// Plain stand-in for Minecraft 26.1's EffectsChangedTrigger (only what Cairn calls): the player's status effects changed.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class EffectsChangedTrigger implements CriterionTrigger<EffectsChangedTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<MobEffectsPredicate> effects) implements CriterionTriggerInstance {
    }
}
