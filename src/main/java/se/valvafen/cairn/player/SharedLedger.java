/*
 * Records, per advancement id, which criterion names have been earned, as world saved data held
 * once per server. record adds one criterion and marks the data dirty only when the name is new.
 * earned exposes a read-only view, and criteriaCount sums the names across all advancements. On
 * disk each advancement maps to a list of strings, which is rebuilt into an insertion-ordered set
 * on load.
 */
package se.valvafen.cairn.player;

import com.mojang.serialization.Codec;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class SharedLedger extends SavedData {

    private static final Codec<SharedLedger> CODEC = Codec.unboundedMap(Identifier.CODEC, Codec.STRING.listOf())
            .xmap(SharedLedger::new, SharedLedger::asLists);

    public static final SavedDataType<SharedLedger> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("cairn", "shared"),
            SharedLedger::new,
            CODEC,
            null
    );

    private final Map<Identifier, Set<String>> earned = new HashMap<>();

    public SharedLedger() {
    }

    private SharedLedger(Map<Identifier, List<String>> saved) {
        // Duplicate names in a saved list collapse here, so criteriaCount counts each name once
        // per advancement.
        saved.forEach((id, criteria) -> this.earned.put(id, new LinkedHashSet<>(criteria)));
    }

    private Map<Identifier, List<String>> asLists() {
        Map<Identifier, List<String>> out = new HashMap<>();
        this.earned.forEach((id, criteria) -> out.put(id, List.copyOf(criteria)));
        return out;
    }

    public static SharedLedger get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    public boolean record(Identifier advancement, String criterion) {
        // The set is created on first use. For example, recording "a" twice for one advancement
        // returns true and then false, and only the first call marks the data dirty.
        boolean added = this.earned.computeIfAbsent(advancement, id -> new LinkedHashSet<>()).add(criterion);
        if (added) {
            setDirty();
        }
        return added;
    }

    public Map<Identifier, Set<String>> earned() {
        return Collections.unmodifiableMap(this.earned);
    }

    public int criteriaCount() {
        int count = 0;
        for (Set<String> criteria : this.earned.values()) {
            count += criteria.size();
        }
        return count;
    }

}
