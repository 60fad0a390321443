/*
 * Mixin accessor that reads the trim pattern held privately by a SmithingTrimRecipe.
 */
package se.valvafen.cairn.mixin;

import net.minecraft.core.Holder;
import net.minecraft.world.item.crafting.SmithingTrimRecipe;
import net.minecraft.world.item.equipment.trim.TrimPattern;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the trim pattern of a {@link SmithingTrimRecipe}.
 */
@Mixin(SmithingTrimRecipe.class)
public interface SmithingTrimRecipeAccessor {
    /**
     * Returns the registry holder of the pattern, as stored in the recipe.
     */
    @Accessor(value = "pattern", remap = false)
    Holder<TrimPattern> cairn$getPattern();
}
