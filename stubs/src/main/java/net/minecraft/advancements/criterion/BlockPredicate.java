// Plain stand-in for Minecraft 26.1's BlockPredicate (only what Cairn calls): the blocks that match.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Block;

public record BlockPredicate(Optional<HolderSet<Block>> blocks) {
}
