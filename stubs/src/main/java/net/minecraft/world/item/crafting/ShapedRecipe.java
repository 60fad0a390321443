// Plain stand-in for Minecraft 26.1's ShapedRecipe (only what the stand-ins use): a crafting recipe, by its result.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStackTemplate;

public record ShapedRecipe(ItemStackTemplate result) implements Recipe<Object> {
}
