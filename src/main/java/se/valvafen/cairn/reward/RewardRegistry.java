package se.valvafen.cairn.reward;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.Reader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.StrictJsonParser;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.quest.QuestEntry;
import se.valvafen.cairn.quest.QuestIndex;

/**
 * Quest rewards from two sources: datapack files in {@value DIRECTORY} are {@code AdvancementRewards}
 * parsed with the vanilla codec, matching vanilla's reward blocks
 * <pre>
 * {
 *   "experience": 100,
 *   "loot": [ "quests:rewards/some_table" ],
 *   "recipes": [ "minecraft:bread" ],
 *   "function": "some_pack:reward_function"
 * }
 * </pre>
 * and bundled starter rewards in {@value BUNDLED_DIRECTORY} are read the same way.
 * At runtime {@link #effective} resolves one reward per quest, by precedence:
 * <ol>
 *   <li>a datapack file for that exact quest;</li>
 *   <li>a bundled starter for that quest, when one is declared and still exists;</li>
 *   <li>the default completion XP from the general settings, when enabled.</li>
 * </ol>
 * A quest takes exactly one source.
 * <p>
 * A datapack reward file for an advancement that is not a known quest can never trigger, so it is
 * warned about at reload rather than sitting there dead.
 */
public final class RewardRegistry {
    public static final String DIRECTORY = "cairn/rewards";

    public static final String BUNDLED_DIRECTORY = "cairn/bundled_rewards";

    private static @Nullable RewardRegistry current;

    /** Which source a {@link Reward} came from. */
    public enum Source {
        DATAPACK,
        BUNDLED,
        DEFAULT
    }

    /** A quest's effective reward and where it came from. */
    public record Reward(AdvancementRewards rewards, Source source) {
    }

    /** Datapack file rewards, keyed by the advancement they target. */
    private final Map<Identifier, AdvancementRewards> datapack;

    /** Bundled starter rewards, keyed by the advancement they target. */
    private final Map<Identifier, AdvancementRewards> bundled;

    private RewardRegistry(
            final Map<Identifier, AdvancementRewards> datapack,
            final Map<Identifier, AdvancementRewards> bundled
    ) {
        this.datapack = Collections.unmodifiableMap(datapack);
        this.bundled = Collections.unmodifiableMap(bundled);
    }

    /** The current registry, built on {@link #reload}; empty until then. */
    public static RewardRegistry get() {
        final RewardRegistry registry = current;

        return registry != null ? registry : new RewardRegistry(Map.of(), Map.of());
    }

    /** Loads reward files from all enabled data packs. */
    public static void reload(final MinecraftServer server) {
        final ResourceManager resources = server.getResourceManager();
        final Map<Identifier, AdvancementRewards> datapack = new TreeMap<>();
        final Map<Identifier, AdvancementRewards> bundled = new TreeMap<>();
        final int unknown = load(resources, DIRECTORY, null, datapack)
                + (ModCommon.BUNDLED_REWARDS.getValue()
                ? load(resources, BUNDLED_DIRECTORY, "cairn", bundled)
                : 0);

        current = new RewardRegistry(datapack, bundled);

        Constants.LOG.info(
                "Loaded {} datapack quest rewards and {} bundled ones{}; default XP is {}",
                datapack.size(),
                bundled.size(),
                unknown > 0 ? " (" + unknown + " skipped, see warnings)" : "",
                ModCommon.DEFAULT_REWARDS.getValue() ? "on" : "off"
        );
    }

    /**
     * Reads reward files under one directory. With a {@code namespace} filter only that namespace's
     * files are considered, and the first directory of the path names the target advancement's namespace.
     *
     * @return how many rewards were skipped because they target no known quest.
     */
    private static int load(
            final ResourceManager resources,
            final String directory,
            final @Nullable String namespace,
            final Map<Identifier, AdvancementRewards> into
    ) {
        final QuestIndex index = QuestIndex.get();
        int unknown = 0;

        for (final Map.Entry<Identifier, Resource> entry : resources
                .listResources(directory, id -> id.getPath().endsWith(".json"))
                .entrySet()) {
            final Identifier fileId = entry.getKey();

            if (namespace != null && !fileId.getNamespace().equals(namespace)) {
                continue;
            }

            final String relative = fileId.getPath()
                    .substring(directory.length() + 1, fileId.getPath().length() - ".json".length());
            final Identifier advancementId;

            if (namespace == null) {
                advancementId = Identifier.fromNamespaceAndPath(fileId.getNamespace(), relative);
            } else {
                final int slash = relative.indexOf('/');

                if (slash < 0) {
                    Constants.LOG.warn("Bundled reward file {} is not under a namespace directory; ignored", fileId);
                    continue;
                }

                advancementId = Identifier.fromNamespaceAndPath(
                        relative.substring(0, slash),
                        relative.substring(slash + 1)
                );
            }

            final AdvancementRewards reward = read(fileId, entry.getValue());

            if (reward == null) {
                continue;
            }

            if (index.get(advancementId).isEmpty()) {
                if (namespace == null) {
                    Constants.LOG.warn(
                            "Reward file {} targets advancement {} which is not a known quest (missing, excluded, " +
                                    "filtered, or granted for free); it will never trigger",
                            fileId,
                            advancementId
                    );
                } else {
                    // Bundled rewards may target advancements absent from this world, so this is only debug.
                    Constants.LOG.debug("Bundled reward {} has no matching advancement in this world; ignored", advancementId);
                }

                unknown++;

                continue;
            }

            into.put(advancementId, reward);
        }

        return unknown;
    }

    /** Drops loaded rewards. */
    public static void clear() {
        current = null;
    }

    private static @Nullable AdvancementRewards read(final Identifier id, final Resource resource) {
        try (Reader reader = resource.openAsReader()) {
            final JsonElement json = StrictJsonParser.parse(reader);

            return AdvancementRewards.CODEC
                    .parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(error ->
                            Constants.LOG.warn("Invalid reward file {} in pack {}: {}", id, resource.sourcePackId(), error))
                    .orElse(null);
        } catch (final IOException | RuntimeException e) {
            Constants.LOG.warn("Could not read reward file {} in pack {}", id, resource.sourcePackId(), e);

            return null;
        }
    }

    /**
     * The reward for a quest completion, resolved by precedence: datapack file, then bundled starter,
     * then the default completion XP from the general settings.
     */
    public Optional<Reward> effective(final Identifier advancementId) {
        final AdvancementRewards explicit = datapack.get(advancementId);

        if (explicit != null) {
            return Optional.of(new Reward(explicit, Source.DATAPACK));
        }

        final AdvancementRewards starter = bundled.get(advancementId);

        if (starter != null) {
            return Optional.of(new Reward(starter, Source.BUNDLED));
        }

        return defaultFor(advancementId).map(rewards -> new Reward(rewards, Source.DEFAULT));
    }

    /**
     * The default completion XP for a quest: its frame's general setting, scaled by the hidden multiplier
     * for hidden quests. Unknown, recipe and untrackable quests get nothing.
     */
    private static Optional<AdvancementRewards> defaultFor(final Identifier advancementId) {
        if (!ModCommon.DEFAULT_REWARDS.getValue()) {
            return Optional.empty();
        }

        final QuestEntry entry = QuestIndex.get().get(advancementId).orElse(null);

        if (entry == null || entry.recipe() || !entry.trackable()) {
            return Optional.empty();
        }

        final DisplayInfo display =
                entry.holder().value().display().orElseThrow();
        final int xp = switch (display.getType()) {
            case TASK -> ModCommon.DEFAULT_XP_TASK.getValue();
            case GOAL -> ModCommon.DEFAULT_XP_GOAL.getValue();
            case CHALLENGE -> ModCommon.DEFAULT_XP_CHALLENGE.getValue();
        };
        final int adjusted = display.isHidden()
                ? (int) Math.round(xp * ModCommon.DEFAULT_XP_HIDDEN_MULTIPLIER.getValue())
                : xp;

        return adjusted <= 0
                ? Optional.empty()
                : Optional.of(new AdvancementRewards(adjusted, List.of(), List.of(), Optional.empty()));
    }

    public Map<Identifier, AdvancementRewards> datapack() {
        return datapack;
    }

    public Map<Identifier, AdvancementRewards> bundled() {
        return bundled;
    }
}
