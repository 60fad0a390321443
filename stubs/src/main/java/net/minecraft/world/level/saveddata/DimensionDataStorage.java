// Plain stand-in for Minecraft 26.1's DimensionDataStorage: saved data as JSON under <gameDir>/world/data/<ns>/<path>.json.
package net.minecraft.world.level.saveddata;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DimensionDataStorage {
    private static final Logger LOG = LoggerFactory.getLogger("SavedData");

    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> loaded = new LinkedHashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    /** The data of this type: loaded from its file the first time (or created empty), then the same instance. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, this::load);
    }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = file(type.id());
        if (!Files.exists(file)) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            // Reads plain JSON and never applies the type's dataFixType, unlike Minecraft, which
            // stores compressed NBT and upgrades old data through the data fixer before decoding.
            return type.codec().parse(JsonOps.INSTANCE, JsonParser.parseReader(reader))
                    .resultOrPartial(error -> LOG.error("Bad saved data {}: {}", file, error))
                    .orElseGet(type.constructor());
        } catch (IOException | RuntimeException e) {
            LOG.error("Could not read saved data {}", file, e);
            return type.constructor().get();
        }
    }

    /** Writes every dirty data to its file. */
    public void saveAll() {
        loaded.keySet().forEach(this::save);
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void save(SavedDataType<T> type) {
        T data = (T) loaded.get(type);
        if (!data.isDirty()) {
            return;
        }
        Path file = file(type.id());
        type.codec().encodeStart(JsonOps.INSTANCE, data)
                .resultOrPartial(error -> LOG.error("Could not encode saved data {}: {}", type.id(), error))
                .ifPresent(json -> {
                    try {
                        Files.createDirectories(file.getParent());
                        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json));
                        data.setDirty(false);
                        LOG.info("Saved {}", file);
                    } catch (IOException e) {
                        LOG.error("Could not write saved data {}", file, e);
                    }
                });
    }

    private Path file(Identifier id) {
        return dir.resolve(id.getNamespace()).resolve(id.getPath() + ".json");
    }
}
