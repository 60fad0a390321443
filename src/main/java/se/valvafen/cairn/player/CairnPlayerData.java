/*
 * Keeps each player's quest state in world saved data, keyed by player UUID. The codec reads a map
 * of UUID strings to PlayerQuestState and writes an immutable copy of the live map. get fetches or
 * creates the instance through the server's data storage. Each mutator fetches or creates the
 * player's state, delegates to it, and passes the result through markDirtyIf, so a save is only
 * requested when something actually changed.
 */
package se.valvafen.cairn.player;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class CairnPlayerData extends SavedData {

    private static final Codec<CairnPlayerData> CODEC = Codec.unboundedMap(UUIDUtil.STRING_CODEC, PlayerQuestState.CODEC)
            .xmap(CairnPlayerData::new, data -> Map.copyOf(data.players));

    public static final SavedDataType<CairnPlayerData> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("cairn", "players"),
            CairnPlayerData::new,
            CODEC,
            null
    );

    private final Map<UUID, PlayerQuestState> players;

    public CairnPlayerData() {
        this(Map.of());
    }

    private CairnPlayerData(Map<UUID, PlayerQuestState> players) {
        // The map is copied into a HashMap because the decoded map or Map.of() may be immutable,
        // and state() adds entries with computeIfAbsent.
        this.players = new HashMap<>(players);
    }

    public static CairnPlayerData get(MinecraftServer server) {
        return server.getDataStorage().computeIfAbsent(TYPE);
    }

    public PlayerQuestState state(UUID playerId) {
        // Creates an empty entry on first access, even for a plain read, without calling setDirty,
        // so a lookup alone never requests a save.
        return this.players.computeIfAbsent(playerId, id -> new PlayerQuestState());
    }

    public boolean track(UUID playerId, Identifier quest) {
        return markDirtyIf(state(playerId).track(quest));
    }

    public boolean untrack(UUID playerId, Identifier quest) {
        return markDirtyIf(state(playerId).untrack(quest));
    }

    public boolean markGranted(UUID playerId, Identifier quest) {
        return markDirtyIf(state(playerId).markGranted(quest));
    }

    public boolean clearGranted(UUID playerId, Identifier quest) {
        return markDirtyIf(state(playerId).clearGranted(quest));
    }

    private boolean markDirtyIf(boolean changed) {
        if (changed) {
            setDirty();
        }
        return changed;
    }

}
