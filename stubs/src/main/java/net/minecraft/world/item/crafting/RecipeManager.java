// Plain stand-in for Minecraft 26.1's RecipeManager (only what Cairn and the stand-ins call): the recipes by key.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.item.equipment.trim.TrimPatterns;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public RecipeManager(Collection<RecipeHolder<?>> recipes) {
        recipes.forEach(recipe -> this.recipes.put(recipe.id(), recipe));
    }

    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return Optional.ofNullable(recipes.get(key));
    }

    /** A few crafting recipes named after their result, and the smithing trims (`<template>_smithing_trim`). */
    public static RecipeManager vanilla() {
        // Only seven crafting recipes and the seven trims exist here, unlike Minecraft, whose
        // manager loads every recipe from data packs.
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (Item result : List.of(Items.CRAFTING_TABLE, Items.FURNACE, Items.TORCH, Items.STONE_PICKAXE,
                Items.IRON_PICKAXE, Items.SHIELD, Items.BREAD)) {
            recipes.add(new RecipeHolder<>(Recipe.key(result.id()), new ShapedRecipe(new ItemStackTemplate(result, 1))));
        }
        for (Holder.Reference<TrimPattern> pattern : TrimPatterns.ALL) {
            recipes.add(new RecipeHolder<>(trimKey(pattern), new SmithingTrimRecipe(pattern)));
        }
        return new RecipeManager(recipes);
    }

    public static ResourceKey<Recipe<?>> trimKey(Holder.Reference<TrimPattern> pattern) {
        return Recipe.key(Identifier.withDefaultNamespace(
                pattern.key().identifier().getPath() + "_armor_trim_smithing_template_smithing_trim"));
    }
}
