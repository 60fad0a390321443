// Plain stand-in for Minecraft 26.1's Biomes (only what the stand-ins use): a few biomes, registered under minecraft:<name>.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Biomes {
    public static final Holder.Reference<Biome> PLAINS = register("plains"), FOREST = register("forest"),
            DESERT = register("desert"), TAIGA = register("taiga"), JUNGLE = register("jungle"),
            SAVANNA = register("savanna"), SWAMP = register("swamp"), BADLANDS = register("badlands"),
            SNOWY_PLAINS = register("snowy_plains"), MUSHROOM_FIELDS = register("mushroom_fields"),
            BEACH = register("beach"), RIVER = register("river"), OCEAN = register("ocean");

    private Biomes() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static Holder.Reference<Biome> register(String name) {
        return BuiltInRegistries.BIOME.registerForHolder(Identifier.withDefaultNamespace(name), new Biome());
    }
}
