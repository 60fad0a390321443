/*
 * Holds one player's tracked quests as an ordered list and their granted quests as an
 * insertion-ordered set. The mutators are package-private, so changes go through CairnPlayerData,
 * which marks the save dirty. The codec writes both collections as lists, and a missing field
 * decodes as empty.
 */
package se.valvafen.cairn.player;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class PlayerQuestState {

    public static final Codec<PlayerQuestState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Identifier.CODEC.listOf().optionalFieldOf("tracked", List.of()).forGetter(state -> List.copyOf(state.tracked)),
            Identifier.CODEC.listOf().optionalFieldOf("granted", List.of()).forGetter(state -> List.copyOf(state.granted))
    ).apply(instance, PlayerQuestState::new));

    private final List<Identifier> tracked;
    private final Set<Identifier> granted;

    public PlayerQuestState() {
        this(List.of(), List.of());
    }

    private PlayerQuestState(List<Identifier> tracked, List<Identifier> granted) {
        // Passing the list through a LinkedHashSet drops duplicate ids from saved data and keeps
        // the first occurrence's position, so afterwards track's contains check is the only guard
        // needed.
        this.tracked = new ArrayList<>(new LinkedHashSet<>(tracked));
        this.granted = new LinkedHashSet<>(granted);
    }

    public List<Identifier> tracked() {
        return Collections.unmodifiableList(this.tracked);
    }

    public boolean isTracked(Identifier quest) {
        return this.tracked.contains(quest);
    }

    boolean track(Identifier quest) {
        // Returns false without adding when the quest is already present. ArrayList.add always
        // returns true, so a true result means the quest was appended at the end.
        return !this.tracked.contains(quest) && this.tracked.add(quest);
    }

    boolean untrack(Identifier quest) {
        return this.tracked.remove(quest);
    }

    public boolean isGranted(Identifier quest) {
        return this.granted.contains(quest);
    }

    boolean markGranted(Identifier quest) {
        return this.granted.add(quest);
    }

    boolean clearGranted(Identifier quest) {
        return this.granted.remove(quest);
    }

    public boolean isEmpty() {
        return this.tracked.isEmpty() && this.granted.isEmpty();
    }
}
