// Plain stand-in for Minecraft 26.1's LootItemEntityPropertyCondition (only what Cairn calls): a condition on an entity.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.criterion.EntityPredicate;

public record LootItemEntityPropertyCondition(Optional<EntityPredicate> predicate) implements LootItemCondition {
}
