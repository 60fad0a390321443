// Plain stand-in for Minecraft 26.1's ItemPredicate (only what Cairn calls): which items, and how many.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;

public record ItemPredicate(Optional<HolderSet<Item>> items, MinMaxBounds.Ints count) {
}
