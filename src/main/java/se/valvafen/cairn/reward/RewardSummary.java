/*
 * Builds a compact, network-transferable description of an advancement's rewards. `of` looks up
 * each reward loot table on the server and re-encodes it to JSON with the registry-aware codec.
 * Tables made only of single-item, constant-count pools become concrete stacks, and any other
 * table is only counted. The stream codec carries the result to clients, where `text` renders it
 * as one comma-separated translatable line.
 */
package se.valvafen.cairn.reward;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootTable;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.data.Constants;

/** Summary of an advancement reward: experience, fixed item stacks and the count of other loot tables. */
public record RewardSummary(int experience, List<ItemStack> items, int otherLoot) {
    /**
     * Shared empty value, for which isEmpty is true and text returns null.
     */
    public static final RewardSummary NONE = new RewardSummary(0, List.of(), 0);

    /**
     * The field order here must match the constructor: experience, items, otherLoot. The items use
     * the optional item list codec, which also accepts empty stacks.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RewardSummary> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, RewardSummary::experience,
        ItemStack.OPTIONAL_LIST_STREAM_CODEC, RewardSummary::items,
        ByteBufCodecs.VAR_INT, RewardSummary::otherLoot,
        RewardSummary::new
    );

    public static RewardSummary of(MinecraftServer server, AdvancementRewards reward) {
        List<ItemStack> items = new ArrayList<>();
        int other = 0;
        // Registry-aware ops let the table encoding write registry references such as item names.
        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, server.registryAccess());
        for (ResourceKey<LootTable> key : reward.loot()) {
            LootTable table = server.reloadableRegistries().getLootTable(key);
            // A table adds stacks only when every pool is fixed, and otherwise adds one to
            // otherLoot. For example, two fixed tables and one random table give the fixed stacks
            // plus otherLoot 1.
            List<ItemStack> fixed = fixedItems(table, ops);
            if (fixed != null) {
                items.addAll(fixed);
            } else {
                other++;
            }
        }
        // An immutable copy, so the record never exposes the mutable builder list.
        return new RewardSummary(reward.experience(), List.copyOf(items), other);
    }

    public boolean isEmpty() {
        return this.experience == 0 && this.items.isEmpty() && this.otherLoot == 0;
    }

    /** A one-line comma separated reward description, or null when there is nothing to show. */
    public @Nullable MutableComponent text() {
        // Starts as null so the first part is used as-is and later parts are prefixed with ", " by
        // join. For example, 50 XP and 3 bread give "+50 XP, 3 Bread" with the fallback text.
        MutableComponent summary = null;
        if (this.experience != 0) {
            summary = text("experience", "+%s XP", this.experience);
        }
        for (ItemStack stack : this.items) {
            summary = join(summary, text("item", "%s %s", stack.getCount(),
                stack.getHoverName()));
        }
        if (this.otherLoot > 0) {
            summary = join(summary, text("loot", "%s loot drop(s)", this.otherLoot));
        }
        return summary;
    }

    private static MutableComponent join(@Nullable MutableComponent summary, MutableComponent part) {
        // Appends onto the first part's component, so the returned object is the one created for
        // the first part.
        return summary == null ? part : summary.append(", ").append(part);
    }

    /** Finds simple fixed item pools. Returns null when anything requires runtime loot logic. */
    private static @Nullable List<ItemStack> fixedItems(LootTable table, RegistryOps<JsonElement> ops) {
        // A failed encoding gives null, which fails the instanceof check, so the table counts as
        // other loot; table-level functions or a missing pools array reject it too.
        JsonElement json = LootTable.DIRECT_CODEC.encodeStart(ops, table).result().orElse(null);
        if (!(json instanceof JsonObject root) || !root.has("pools") || root.has("functions")) {
            return null;
        }
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement poolElement : root.getAsJsonArray("pools")) {
            JsonObject pool = poolElement.getAsJsonObject();
            // Each pool must roll exactly once with no bonus rolls, conditions or functions, so it
            // always yields its one entry. A non-constant roll gives NaN, which never equals 1 or
            // 0, so that pool is rejected.
            if (pool.has("conditions") || pool.has("functions")
                || constant(pool.get("rolls"), 1F) != 1F
                || constant(pool.get("bonus_rolls"), 0F) != 0F) {
                return null;
            }
            JsonArray entries = pool.getAsJsonArray("entries");
            // More than one entry would mean a random choice between them.
            if (entries == null || entries.size() != 1) {
                return null;
            }
            JsonObject entry = entries.get(0).getAsJsonObject();
            if (!"minecraft:item".equals(string(entry, "type")) || entry.has("conditions")) {
                return null;
            }
            // An unparseable or unregistered item name rejects the whole table instead of skipping
            // the pool.
            Optional<Item> item = Optional.ofNullable(string(entry, "name"))
                .map(Identifier::tryParse).flatMap(BuiltInRegistries.ITEM::getOptional);
            if (item.isEmpty()) {
                return null;
            }
            int count = 1;
            // Only unconditional, non-additive set_count functions are accepted. When there are
            // several, the last one wins, so counts 2 then 5 give 5.
            if (entry.has("functions")) {
                for (JsonElement functionElement : entry.getAsJsonArray("functions")) {
                    JsonObject function = functionElement.getAsJsonObject();
                    if (!"minecraft:set_count".equals(string(function, "function"))
                        || function.has("conditions") || function.has("add") && function.get("add").getAsBoolean()) {
                        return null;
                    }
                    float value = constant(function.get("count"), Float.NaN);
                    if (Float.isNaN(value)) {
                        return null;
                    }
                    // Rounds to the nearest whole count, so 2.5 becomes 3.
                    count = Math.round(value);
                }
            }
            stacks.add(new ItemStack(item.get(), count));
        }
        return stacks;
    }

    /**
     * Accepts a plain JSON number or a minecraft:constant object; an absent element yields the
     * caller's fallback.
     */
    private static float constant(@Nullable JsonElement element, float fallback) {
        if (element == null) {
            return fallback;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return element.getAsFloat();
        }
        if (element.isJsonObject()
            && "minecraft:constant".equals(string(element.getAsJsonObject(), "type"))) {
            return element.getAsJsonObject().get("value").getAsFloat();
        }
        Constants.LOG.debug("Non-constant loot number: {}", element);
        return Float.NaN;
    }

    /**
     * Yields null for missing or non-primitive values, so the equals checks fail without throwing.
     */
    private static @Nullable String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    /**
     * The key is prefixed with quest.cairn.reward., and the fallback format is used when no
     * translation exists.
     */
    private static MutableComponent text(String key, String fallback, Object... args) {
        return Component.translatableWithFallback("quest.cairn.reward." + key, fallback, args);
    }
}
