/*
 * Static client cache holding three things: the server's tracked list, quest details keyed by id,
 * and the ids whose details request is still pending. All three use volatile or concurrent types,
 * so payload handlers and screen code can touch them from different threads.
 */
package se.valvafen.cairn.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.network.CairnPayloads;

/** Client-side cache of the synced tracked list and per-advancement details. */
public final class ClientQuestState {
    /**
     * Always holds an immutable list that is swapped as a whole. A reader sees either the old list
     * or the new one.
     */
    private static volatile List<Identifier> tracked = List.of();
    private static final Map<Identifier, CairnPayloads.QuestDetails> details = new ConcurrentHashMap<>();
    private static final Set<Identifier> requested = Collections.synchronizedSet(new HashSet<>());

    private ClientQuestState() {
    }

    public static List<Identifier> tracked() {
        return tracked;
    }

    public static boolean isTracked(Identifier id) {
        return tracked.contains(id);
    }

    public static void setTracked(List<Identifier> ids) {
        // List.copyOf makes an immutable copy, so later changes to the caller's list do not reach
        // the cache.
        tracked = List.copyOf(ids);
    }

    public static CairnPayloads.@Nullable QuestDetails details(Identifier id) {
        return details.get(id);
    }

    public static void setDetails(CairnPayloads.QuestDetails payload) {
        details.put(payload.id(), payload);
        // After this, markRequested for this id returns false because the details are now cached.
        requested.remove(payload.id());
    }

    /** Whether a details request should be sent (at most one request per uncached id). */
    public static boolean markRequested(Identifier id) {
        // Short-circuits on a cached id. Otherwise add() is true only the first time: first call
        // true, second call false until setDetails, clearDetails or clear runs.
        return !details.containsKey(id) && requested.add(id);
    }

    public static void clearDetails() {
        details.clear();
        requested.clear();
    }

    /** Resets the tracked list and all cached details. */
    public static void clear() {
        // Swapping in the empty list and clearing both sets means every id can be requested again.
        tracked = Collections.emptyList();
        details.clear();
        requested.clear();
    }
}
