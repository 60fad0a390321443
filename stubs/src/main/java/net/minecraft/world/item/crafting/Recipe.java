// Plain stand-in for Minecraft 26.1's Recipe (only what Cairn and the stand-ins call): a recipe, keyed in the recipe registry.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface Recipe<T> {
    static ResourceKey<Recipe<?>> key(Identifier id) {
        return ResourceKey.create(Identifier.withDefaultNamespace("recipe"), id);
    }
}
