// Plain stand-in for Minecraft 26.1's RecipeCraftedTrigger (only what Cairn calls): a recipe crafted.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public class RecipeCraftedTrigger implements CriterionTrigger<RecipeCraftedTrigger.TriggerInstance> {
    public record TriggerInstance(ResourceKey<Recipe<?>> recipeId) implements CriterionTriggerInstance {
    }
}
