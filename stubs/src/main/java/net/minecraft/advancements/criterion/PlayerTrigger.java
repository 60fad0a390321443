// Plain stand-in for Minecraft 26.1's PlayerTrigger (only what Cairn calls): a criterion about the player alone (tick, location, sleeping...).
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ContextAwarePredicate> player) implements CriterionTriggerInstance {
    }
}
