// Plain stand-in for Minecraft 26.1's EntityType (only what Cairn and the stand-ins call): entity types by id.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class EntityType<T> {
    public static final EntityType<?> ZOMBIE = register("zombie"), SKELETON = register("skeleton"),
            CREEPER = register("creeper"), SPIDER = register("spider"), ENDERMAN = register("enderman"),
            BLAZE = register("blaze"), WITCH = register("witch"), COW = register("cow"), PIG = register("pig"),
            SHEEP = register("sheep"), CHICKEN = register("chicken"), WOLF = register("wolf"), CAT = register("cat"),
            HORSE = register("horse"), VILLAGER = register("villager"), IRON_GOLEM = register("iron_golem"),
            SNOW_GOLEM = register("snow_golem"), WITHER = register("wither"), ENDER_DRAGON = register("ender_dragon"),
            PILLAGER = register("pillager"), GHAST = register("ghast"), PHANTOM = register("phantom");

    private EntityType() {
    }

    /** Forces the static initializer (called by BuiltInRegistries). */
    public static void bootstrap() {
    }

    private static EntityType<?> register(String name) {
        // Each type here is a bare object registered under its id, unlike Minecraft's, which also
        // carries a factory, size and category, so it can name an entity but cannot make one.
        return BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(name), new EntityType<>());
    }

    public static Optional<EntityType<?>> byString(String id) {
        Identifier parsed = Identifier.tryParse(id);
        return parsed == null ? Optional.empty() : BuiltInRegistries.ENTITY_TYPE.getOptional(parsed);
    }

    public String getDescriptionId() {
        return BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity");
    }
}
