// Plain stand-in for Minecraft 26.1's RecipeUnlockedTrigger (only what Cairn calls): a recipe unlocked.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public class RecipeUnlockedTrigger implements CriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    public record TriggerInstance(ResourceKey<Recipe<?>> recipe) implements CriterionTriggerInstance {
    }
}
