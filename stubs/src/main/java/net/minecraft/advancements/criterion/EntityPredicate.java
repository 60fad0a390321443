// Plain stand-in for Minecraft 26.1's EntityPredicate (only what Cairn calls): an entity's type and location.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.world.level.storage.loot.predicates.LootItemEntityPropertyCondition;

public record EntityPredicate(Optional<EntityTypePredicate> entityType, LocationWrapper location) {
    /** As the predicate of the entity a criterion is about. */
    public static ContextAwarePredicate wrap(EntityPredicate predicate) {
        return ContextAwarePredicate.create(new LootItemEntityPropertyCondition(Optional.of(predicate)));
    }

    public record LocationWrapper(Optional<LocationPredicate> located, Optional<LocationPredicate> steppingOn) {
    }
}
