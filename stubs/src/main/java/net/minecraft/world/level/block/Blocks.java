// Plain stand-in for Minecraft 26.1's Blocks (only what the stand-ins use): a few blocks, registered under minecraft:<name>.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block STONE = register("stone"), DIRT = register("dirt"),
            GRASS_BLOCK = register("grass_block"), CRAFTING_TABLE = register("crafting_table"),
            FURNACE = register("furnace"), OBSIDIAN = register("obsidian"), NETHER_PORTAL = register("nether_portal"),
            FARMLAND = register("farmland"), COMPOSTER = register("composter"), LODESTONE = register("lodestone"),
            BEE_NEST = register("bee_nest"), HONEY_BLOCK = register("honey_block"), COBWEB = register("cobweb"),
            SWEET_BERRY_BUSH = register("sweet_berry_bush");
    public static final Block WHEAT = register("wheat"), PUMPKIN_STEM = register("pumpkin_stem"),
            MELON_STEM = register("melon_stem"), BEETROOTS = register("beetroots"), NETHER_WART = register("nether_wart"),
            TORCHFLOWER_CROP = register("torchflower_crop"), PITCHER_CROP = register("pitcher_crop"),
            POWDER_SNOW = register("powder_snow");

    private Blocks() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static Block register(String name) {
        // Each block is a bare Block with no properties, unlike Minecraft, where each is built
        // with its own settings such as hardness and sound.
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(name), new Block());
    }
}
