// Plain stand-in for Minecraft 26.1's LocationPredicate (only what Cairn calls): structure, biome, block and dimension checks.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

public record LocationPredicate(Optional<HolderSet<Structure>> structures, Optional<HolderSet<Biome>> biomes,
        Optional<BlockPredicate> block, Optional<ResourceKey<Level>> dimension) {
}
