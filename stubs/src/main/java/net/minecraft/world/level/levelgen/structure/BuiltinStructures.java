// Plain stand-in for Minecraft 26.1's BuiltinStructures (only what the stand-ins use): a few structures, registered under minecraft:<name>.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class BuiltinStructures {
    public static final Holder.Reference<Structure> VILLAGE_PLAINS = register("village_plains"),
            FORTRESS = register("fortress"), BASTION_REMNANT = register("bastion_remnant"),
            STRONGHOLD = register("stronghold"), OCEAN_MONUMENT = register("monument"),
            WOODLAND_MANSION = register("mansion");

    private BuiltinStructures() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static Holder.Reference<Structure> register(String name) {
        return BuiltInRegistries.STRUCTURE.registerForHolder(Identifier.withDefaultNamespace(name), new Structure());
    }
}
