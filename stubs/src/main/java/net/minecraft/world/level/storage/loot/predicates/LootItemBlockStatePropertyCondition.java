// Plain stand-in for Minecraft 26.1's LootItemBlockStatePropertyCondition (only what Cairn calls): a condition on the block.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public record LootItemBlockStatePropertyCondition(Holder<Block> block) implements LootItemCondition {
}
