// Plain stand-in for Minecraft 26.1's ReloadableServerRegistries: the loot tables of the data packs.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.JsonOps;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.StrictJsonParser;
import net.minecraft.world.level.storage.loot.LootTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds only the loot tables, reading each pack's loot_table JSON on every call and logging and
 * skipping files that fail; the game's class also loads predicates and item modifiers,
 * asynchronously.
 */
public final class ReloadableServerRegistries {
    private static final Logger LOG = LoggerFactory.getLogger("Server");
    private static final String LOOT = "loot_table";

    private ReloadableServerRegistries() {
    }

    /** Reads data/<ns>/loot_table/<path>.json from every pack (top pack wins). */
    public static Holder load(ResourceManager resources) {
        Map<Identifier, LootTable> tables = new HashMap<>();
        resources.listResources(LOOT, file -> file.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            Identifier id = Identifier.fromNamespaceAndPath(file.getNamespace(),
                    path.substring(LOOT.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.openAsReader()) {
                LootTable.DIRECT_CODEC.parse(JsonOps.INSTANCE, StrictJsonParser.parse(reader))
                        .resultOrPartial(error -> LOG.error("Bad loot table {} in {}: {}", id, resource.sourcePackId(), error))
                        .ifPresent(table -> tables.put(id, table));
            } catch (IOException | RuntimeException e) {
                LOG.error("Could not read loot table {} in {}", id, resource.sourcePackId(), e);
            }
        });
        LOG.info("Loaded {} loot tables", tables.size());
        return new Holder(Map.copyOf(tables));
    }

    public record Holder(Map<Identifier, LootTable> lootTables) {
        public LootTable getLootTable(ResourceKey<LootTable> key) {
            return lootTables.getOrDefault(key.identifier(), LootTable.EMPTY);
        }
    }
}
