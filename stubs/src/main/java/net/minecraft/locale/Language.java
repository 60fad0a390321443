// Plain stand-in for Minecraft 26.1's Language (only what Cairn and the stand-ins call): English names of registered things.
package net.minecraft.locale;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class Language {
    private static final Language INSTANCE = new Language();
    /** Names that title-casing the id would get wrong. */
    private static final Map<String, String> OVERRIDES = Map.of("item.minecraft.ender_eye", "Eye of Ender",
            "item.minecraft.cod", "Raw Cod", "item.minecraft.salmon", "Raw Salmon",
            "item.minecraft.coast_armor_trim_smithing_template", "Smithing Template",
            "item.minecraft.bolt_armor_trim_smithing_template", "Smithing Template");
    private static final Map<String, Registry<?>> PREFIXES = Map.of("item", BuiltInRegistries.ITEM,
            "block", BuiltInRegistries.BLOCK, "entity", BuiltInRegistries.ENTITY_TYPE, "effect", BuiltInRegistries.MOB_EFFECT,
            "biome", BuiltInRegistries.BIOME, "trim_pattern", BuiltInRegistries.TRIM_PATTERN);

    public static Language getInstance() {
        return INSTANCE;
    }

    /**
     * In this stub any key that is not overridden and not the name key of a registered item,
     * block, entity, effect, biome or trim pattern gives the fallback, unlike Minecraft, which
     * reads every key from its English language file.
     */
    public String getOrDefault(String key, String fallback) {
        String name = lookup(key);
        return name != null ? name : fallback;
    }

    /** "prefix.ns.path" of a registered thing: its path in title case, read live from the registries. */
    private static @Nullable String lookup(String key) {
        String[] parts = key.split("\\.", 3);
        Identifier id = parts.length < 3 ? null : Identifier.tryParse(parts[1] + ":" + parts[2]);
        Registry<?> registry = parts.length < 3 ? null : PREFIXES.get(parts[0]);
        if (OVERRIDES.containsKey(key) || registry == null || id == null || registry.getOptional(id).isEmpty()) {
            return OVERRIDES.get(key);
        }
        StringBuilder out = new StringBuilder();
        for (String word : id.getPath().split("_")) {
            out.append(out.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return parts[0].equals("trim_pattern") ? out + " Armor Trim" : out.toString();
    }
}
