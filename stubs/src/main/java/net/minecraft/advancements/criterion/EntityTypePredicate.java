// Plain stand-in for Minecraft 26.1's EntityTypePredicate (only what Cairn calls): the entity types that match.
package net.minecraft.advancements.criterion;

import net.minecraft.core.HolderSet;
import net.minecraft.world.entity.EntityType;

public record EntityTypePredicate(HolderSet<EntityType<?>> types) {
}
