// Plain stand-in for Minecraft 26.1's Items (only what the stand-ins use): a few items, registered under minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air"), BREAD = register("bread"), APPLE = register("apple"),
            WHEAT = register("wheat"), WHEAT_SEEDS = register("wheat_seeds"), CARROT = register("carrot"),
            COD = register("cod"), SALMON = register("salmon"), COOKED_BEEF = register("cooked_beef"),
            GOLDEN_APPLE = register("golden_apple"), DIAMOND = register("diamond"), EMERALD = register("emerald"),
            IRON_INGOT = register("iron_ingot"), GOLD_INGOT = register("gold_ingot"),
            NETHERITE_INGOT = register("netherite_ingot"), COBBLESTONE = register("cobblestone"),
            OBSIDIAN = register("obsidian"), OAK_LOG = register("oak_log"), BIRCH_LOG = register("birch_log"),
            SPRUCE_LOG = register("spruce_log"), JUNGLE_LOG = register("jungle_log"),
            ACACIA_LOG = register("acacia_log"), OAK_PLANKS = register("oak_planks"),
            CRAFTING_TABLE = register("crafting_table"), FURNACE = register("furnace"), TORCH = register("torch"),
            STONE_PICKAXE = register("stone_pickaxe"), IRON_PICKAXE = register("iron_pickaxe"),
            DIAMOND_SWORD = register("diamond_sword"), BOW = register("bow"), SHIELD = register("shield"),
            FISHING_ROD = register("fishing_rod"), BUCKET = register("bucket"),
            WATER_BUCKET = register("water_bucket"), LAVA_BUCKET = register("lava_bucket"),
            IRON_HELMET = register("iron_helmet"), IRON_CHESTPLATE = register("iron_chestplate"),
            IRON_LEGGINGS = register("iron_leggings"), IRON_BOOTS = register("iron_boots"),
            ELYTRA = register("elytra"), ENDER_EYE = register("ender_eye"),
            COAST_ARMOR_TRIM_SMITHING_TEMPLATE = register("coast_armor_trim_smithing_template"),
            BOLT_ARMOR_TRIM_SMITHING_TEMPLATE = register("bolt_armor_trim_smithing_template");
    public static final Item SHEARS = register("shears"), COMPASS = register("compass");

    static {
        // This tag holds only these five logs, unlike Minecraft's data-pack logs tag, which also
        // has the other wood kinds and the nether stems.
        BuiltInRegistries.ITEM.tag(Identifier.withDefaultNamespace("logs"), OAK_LOG.id(), BIRCH_LOG.id(), SPRUCE_LOG.id(),
                JUNGLE_LOG.id(), ACACIA_LOG.id());
    }

    private Items() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static Item register(String name) {
        // Each item is a bare Item with no properties, unlike Minecraft, where each is built with
        // its own Item.Properties such as stack size.
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item());
    }
}
