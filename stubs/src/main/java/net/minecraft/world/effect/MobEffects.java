// Plain stand-in for Minecraft 26.1's MobEffects (only what the stand-ins use): a few effects, registered under minecraft:<name>.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder.Reference<MobEffect> SPEED = register("speed"), STRENGTH = register("strength"),
            REGENERATION = register("regeneration"), FIRE_RESISTANCE = register("fire_resistance"),
            NIGHT_VISION = register("night_vision"), INVISIBILITY = register("invisibility"),
            POISON = register("poison"), WITHER = register("wither");

    private MobEffects() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static Holder.Reference<MobEffect> register(String name) {
        return BuiltInRegistries.MOB_EFFECT.registerForHolder(Identifier.withDefaultNamespace(name), new MobEffect());
    }
}
