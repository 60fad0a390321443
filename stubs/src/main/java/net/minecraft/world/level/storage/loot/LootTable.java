// Plain stand-in for Minecraft 26.1's LootTable (only what Cairn and the stand-ins call): a loot table kept as its JSON and rolled plainly.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonObject());
    public static final Codec<LootTable> DIRECT_CODEC = Codec.of(table -> DataResult.success(table.json.deepCopy()),
            json -> json instanceof JsonObject object && (!object.has("pools") || object.get("pools").isJsonArray())
                    ? DataResult.success(new LootTable(object.deepCopy()))
                    : DataResult.error(() -> "Not a loot table: " + json));

    private final JsonObject json;

    private LootTable(JsonObject json) {
        this.json = json;
    }

    /** Rolls each pool: weighted item/empty entries, `minecraft:set_count` applied; conditions and luck ignored. */
    public List<ItemStack> getRandomItems(Random random) {
        List<ItemStack> stacks = new ArrayList<>();
        if (!json.has("pools")) {
            return stacks;
        }
        for (JsonElement poolElement : json.getAsJsonArray("pools")) {
            JsonObject pool = poolElement.getAsJsonObject();
            List<JsonObject> entries = new ArrayList<>();
            pool.getAsJsonArray("entries").forEach(entry -> entries.add(entry.getAsJsonObject()));
            int total = entries.stream().mapToInt(LootTable::weight).sum();
            // The pool's bonus_rolls is never read here, where Minecraft adds it scaled by luck.
            for (int roll = Math.round(number(pool.get("rolls"), random, 1)); roll > 0 && total > 0; roll--) {
                int pick = random.nextInt(total);
                for (JsonObject entry : entries) {
                    pick -= weight(entry);
                    if (pick < 0) {
                        ItemStack stack = roll(entry, random);
                        if (!stack.isEmpty()) {
                            stacks.add(stack);
                        }
                        break;
                    }
                }
            }
        }
        return stacks;
    }

    private static ItemStack roll(JsonObject entry, Random random) {
        // Every entry type but minecraft:item drops nothing here, so tag, nested-table and
        // alternatives entries that Minecraft expands give no stack.
        if (!is(entry, "type", "item")) {
            return ItemStack.EMPTY;
        }
        Identifier name = Identifier.tryParse(entry.get("name").getAsString());
        return BuiltInRegistries.ITEM.getOptional(name).map(item -> {
            float count = 1;
            if (entry.has("functions")) {
                for (JsonElement element : entry.getAsJsonArray("functions")) {
                    JsonObject function = element.getAsJsonObject();
                    // Functions other than set_count, such as enchanting or setting damage, are
                    // skipped, where Minecraft applies each one in turn.
                    if (is(function, "function", "set_count")) {
                        float value = number(function.get("count"), random, 1);
                        boolean add = function.has("add") && function.get("add").getAsBoolean();
                        count = add ? count + value : value;
                    }
                }
            }
            return new ItemStack(item, Math.round(count));
        }).filter(stack -> stack.getCount() > 0).orElse(ItemStack.EMPTY);
    }

    private static int weight(JsonObject entry) {
        return entry.has("weight") ? entry.get("weight").getAsInt() : 1;
    }

    private static boolean is(JsonObject object, String key, String id) {
        return object.has(key) && Identifier.withDefaultNamespace(id).equals(Identifier.tryParse(object.get(key).getAsString()));
    }

    /** A number, `{type: constant, value}` or `{type: uniform, min, max}` (type may be left out). */
    private static float number(@Nullable JsonElement element, Random random, float fallback) {
        if (element == null) {
            return fallback;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsFloat();
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("value")) {
            return object.get("value").getAsFloat();
        }
        // Any object without a value is read as uniform, where Minecraft also knows binomial and
        // other number provider types.
        float min = object.get("min").getAsFloat();
        return min + random.nextFloat() * (object.get("max").getAsFloat() - min);
    }
}
