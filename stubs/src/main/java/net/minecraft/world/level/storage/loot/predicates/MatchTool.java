// Plain stand-in for Minecraft 26.1's MatchTool (only what Cairn calls): a condition on the tool used.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Optional;

import net.minecraft.advancements.criterion.ItemPredicate;

public record MatchTool(Optional<ItemPredicate> predicate) implements LootItemCondition {
}
