// Plain stand-in for Minecraft 26.1's LootItemCondition (only what Cairn calls): one condition of a predicate.
package net.minecraft.world.level.storage.loot.predicates;

public interface LootItemCondition {
}
