// Plain stand-in for Minecraft 26.1's RegistryAccess (only what the stand-ins call): the built-in registries by name.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    public Optional<Registry<?>> lookup(Identifier name) {
        return Stream.<Registry<?>>of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE,
                BuiltInRegistries.MOB_EFFECT, BuiltInRegistries.BIOME, BuiltInRegistries.STRUCTURE,
                BuiltInRegistries.TRIM_PATTERN, BuiltInRegistries.TRIGGER_TYPES).filter(r -> r.name().equals(name)).findFirst();
    }
}
