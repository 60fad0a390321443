/*
 * Holds the server's current catalogue of quests, built from all loaded advancements and published
 * through a static field. rebuild loads the exclusion rules and drops recipe advancements unless
 * the config includes them. It also drops excluded ids and advancements that RequirementDescriber
 * treats as free. It then stores the rest in the order the server lists them and logs a summary.
 * Before rebuild runs, or after clear, get returns a new empty index, so callers never receive
 * null.
 */
package se.valvafen.cairn.quest;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.SortedMap;
import java.util.TreeMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.data.Constants;

public final class QuestIndex {

    /**
     * rebuild replaces the whole index rather than changing it in place, so a caller holding an
     * older index keeps a consistent snapshot.
     */
    private static @Nullable QuestIndex current;

    private final Map<Identifier, QuestEntry> entries;
    private final SortedMap<String, Integer> namespaceCounts;
    private final ExclusionRules exclusions;
    private final int skipped;

    private QuestIndex(Map<Identifier, QuestEntry> entries, ExclusionRules exclusions, int skipped) {
        this.entries = Collections.unmodifiableMap(entries);
        this.exclusions = exclusions;
        this.skipped = skipped;
        // The TreeMap keeps namespaces sorted. For example, ids a:x, b:y and a:z give {a=2, b=1}.
        SortedMap<String, Integer> counts = new TreeMap<>();
        for (Identifier id : entries.keySet()) {
            counts.merge(id.getNamespace(), 1, Integer::sum);
        }
        this.namespaceCounts = Collections.unmodifiableSortedMap(counts);
    }

    public static QuestIndex get() {
        QuestIndex index = current;
        // The field is read once into a local so the null check and the return see the same value.
        return index != null ? index : new QuestIndex(Map.of(), ExclusionRules.EMPTY, 0);
    }

    public static void rebuild(MinecraftServer server) {
        long start = System.nanoTime();
        ExclusionRules exclusions = ExclusionRules.load(server.getResourceManager());
        boolean includeRecipes = ModCommon.INCLUDE_RECIPE_ADVANCEMENTS.getValue();
        AdvancementTree tree = server.getAdvancements().tree();
        Map<Identifier, QuestEntry> entries = new LinkedHashMap<>();
        int skipped = 0;
        int free = 0;
        for (AdvancementHolder holder : server.getAdvancements().getAllAdvancements()) {
            boolean recipe = isRecipeAdvancement(holder, tree);
            // The recipe and exclusion checks run before the free check, so an advancement that is
            // both excluded and free is counted once, as skipped.
            if ((recipe && !includeRecipes) || exclusions.isExcluded(holder.id())) {
                skipped++;
                continue;
            }
            if (RequirementDescriber.isFree(holder)) {
                free++;
                continue;
            }
            // Advancements without display info are still indexed but marked not trackable.
            entries.put(holder.id(), new QuestEntry(holder, holder.value().display().isPresent(), recipe));
        }
        // The stored skipped count includes free advancements, while the log line reports the two
        // separately.
        current = new QuestIndex(entries, exclusions, skipped + free);
        Constants.LOG.info("Quest index built: {} quests ({} trackable) across {} namespaces, {} skipped by {} exclusion patterns{}, {} granted for free, in {} ms",
                entries.size(),
                current.trackableCount(),
                current.namespaceCounts.size(),
                skipped,
                exclusions.size(),
                includeRecipes ? "" : " and the recipe toggle",
                free,
                (System.nanoTime() - start) / 1_000_000);
    }

    public static void clear() {
        current = null;
    }

    private static boolean isRecipeAdvancement(AdvancementHolder holder, AdvancementTree tree) {
        if (holder.id().getPath().startsWith("recipes/")) {
            return true;
        }
        AdvancementNode node = tree.get(holder);
        // Besides the "recipes/" path prefix, any advancement whose tree root has path
        // "recipes/root", in any namespace, counts as a recipe advancement. An advancement that is
        // not in the tree does not.
        return node != null && node.root().holder().id().getPath().equals("recipes/root");
    }

    public Optional<QuestEntry> get(Identifier id) {
        return Optional.ofNullable(this.entries.get(id));
    }

    public boolean isTrackable(Identifier id) {
        QuestEntry entry = this.entries.get(id);
        return entry != null && entry.trackable();
    }

    public Collection<QuestEntry> all() {
        return this.entries.values();
    }

    public SortedMap<String, Integer> namespaceCounts() {
        return this.namespaceCounts;
    }

    public int trackableCount() {
        int count = 0;
        for (QuestEntry entry : this.entries.values()) {
            if (entry.trackable()) {
                count++;
            }
        }
        return count;
    }

    public int skipped() {
        return this.skipped;
    }

    public ExclusionRules exclusions() {
        return this.exclusions;
    }

}
