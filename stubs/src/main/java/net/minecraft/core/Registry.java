// Plain stand-in for Minecraft 26.1's Registry (only what Cairn and the stand-ins call): values by id, in order, plus tags.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

public class Registry<T> {
    private final Identifier name;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<Identifier, List<Holder<T>>> tags = new HashMap<>();

    public Registry(Identifier name) {
        this.name = name;
    }

    /**
     * In this stub registration is accepted at any time, unlike Minecraft's registries, which
     * throw once they are frozen after bootstrap.
     */
    public <V extends T> V register(Identifier id, V value) {
        if (byId.containsKey(id) || byValue.containsKey(value)) {
            throw new IllegalStateException("Duplicate registration in " + name + ": " + id);
        }
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public Holder.Reference<T> registerForHolder(Identifier id, T value) {
        register(id, value);
        return getOrThrow(id);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public @Nullable Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Holder.Reference<T> getOrThrow(Identifier id) {
        T value = byId.get(id);
        if (value == null) {
            throw new IllegalStateException("Missing element " + id + " in " + name);
        }
        // This stub builds a new holder on each call, unlike Minecraft's registries, which return
        // the one holder stored for the entry.
        return new Holder.Reference<>(ResourceKey.create(name, id), value);
    }

    /** The tag's set; given members are added to the tag first (unknown ids throw). */
    public HolderSet<T> tag(Identifier tagId, Identifier... members) {
        List<Holder<T>> holders = tags.computeIfAbsent(tagId, id -> new ArrayList<>());
        for (Identifier member : members) {
            holders.add(getOrThrow(member));
        }
        return HolderSet.named(new TagKey<>(name, tagId), holders);
    }
}
