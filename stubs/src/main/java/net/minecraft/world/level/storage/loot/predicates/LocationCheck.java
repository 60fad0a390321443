// Plain stand-in for Minecraft 26.1's LocationCheck (only what Cairn calls): a condition on the location.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.criterion.LocationPredicate;

public record LocationCheck(Optional<LocationPredicate> predicate) implements LootItemCondition {
}
