// Plain stand-in for Minecraft 26.1's TrimPatterns (only what the stand-ins use): a few patterns, registered under minecraft:<name>.
package net.minecraft.world.item.equipment.trim;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class TrimPatterns {
    public static final Holder.Reference<TrimPattern> COAST = register("coast"), DUNE = register("dune"),
            SENTRY = register("sentry"), BOLT = register("bolt"), WILD = register("wild"), WARD = register("ward"),
            SILENCE = register("silence");
    public static final List<Holder.Reference<TrimPattern>> ALL = List.of(COAST, DUNE, SENTRY, BOLT, WILD, WARD, SILENCE);

    private TrimPatterns() {
    }

    private static Holder.Reference<TrimPattern> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Each pattern gets an English fallback title, e.g. coast gives "Coast Armor Trim", where
        // Minecraft's pattern has a plain translatable name with no fallback.
        String title = Character.toUpperCase(name.charAt(0)) + name.substring(1) + " Armor Trim";
        return BuiltInRegistries.TRIM_PATTERN.registerForHolder(id,
                new TrimPattern(Component.translatableWithFallback(id.toLanguageKey("trim_pattern"), title)));
    }
}
