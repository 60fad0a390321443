// Plain stand-in for Minecraft 26.1's BuiltInRegistries (only what Cairn and the stand-ins call): the fixed registries.
package net.minecraft.core.registries;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.equipment.trim.TrimPattern;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = create("item");
    public static final Registry<Block> BLOCK = create("block");
    public static final Registry<EntityType<?>> ENTITY_TYPE = create("entity_type");
    public static final Registry<MobEffect> MOB_EFFECT = create("mob_effect");
    /**
     * In this stub biomes, structures and trim patterns are fixed registries, unlike Minecraft,
     * where they are data-driven and not in BuiltInRegistries.
     */
    public static final Registry<Biome> BIOME = create("worldgen/biome");
    public static final Registry<Structure> STRUCTURE = create("worldgen/structure");
    public static final Registry<TrimPattern> TRIM_PATTERN = create("trim_pattern");
    public static final Registry<CriterionTrigger<?>> TRIGGER_TYPES = create("trigger_type");

    static {
        // Fills the registries: each class registers its entries in its static initializer.
        Items.bootstrap();
        Blocks.bootstrap();
        EntityType.bootstrap();
        MobEffects.bootstrap();
        Biomes.bootstrap();
        BuiltinStructures.bootstrap();
        CriteriaTriggers.bootstrap();
    }

    private BuiltInRegistries() {
    }

    private static <T> Registry<T> create(String name) {
        return new Registry<>(Identifier.withDefaultNamespace(name));
    }
}
