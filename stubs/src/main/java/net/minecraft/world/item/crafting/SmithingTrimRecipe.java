// Plain stand-in for Minecraft 26.1's SmithingTrimRecipe (only what Cairn calls): applies a trim pattern at a smithing table.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Holder;
import net.minecraft.world.item.equipment.trim.TrimPattern;

public class SmithingTrimRecipe implements Recipe<Object> {
    private final Holder<TrimPattern> pattern;

    public SmithingTrimRecipe(Holder<TrimPattern> pattern) {
        this.pattern = pattern;
    }
}
