/*
 * Mixin accessor that reads the private list of loot conditions inside a ContextAwarePredicate,
 * which the class itself does not expose.
 */
package se.valvafen.cairn.mixin;

import java.util.List;

import net.minecraft.advancements.criterion.ContextAwarePredicate;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Obtain the conditions for a {@link ContextAwarePredicate}.
 */
@Mixin(ContextAwarePredicate.class)
public interface ContextAwarePredicateAccessor {
    /**
     * With remap = false the field is looked up by this exact name.
     */
    @Accessor(value = "conditions", remap = false)
    List<LootItemCondition> cairn$getConditions();
}
