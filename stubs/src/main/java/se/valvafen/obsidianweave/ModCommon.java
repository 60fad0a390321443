// Plain stand-in for ObsidianWeave's ModCommon (only what Cairn calls): config registration.
package se.valvafen.obsidianweave;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import se.valvafen.obsidianweave.data.ConfigBuilder;
import se.valvafen.obsidianweave.data.ConfigHolder;
import standin.loader.Launch;

public final class ModCommon {
    private static final Logger LOG = LoggerFactory.getLogger("ObsidianWeave");

    private ModCommon() {
    }

    /** Runs the definitions at once; values come from {@code <gameDir>/config/<modId>.json} when it has them. */
    public static ConfigHolder registerConfig(String modId, Consumer<ConfigBuilder> definitions) {
        ConfigBuilder builder = new ConfigBuilder(modId, read(Launch.gameDir().resolve("config/" + modId + ".json")));
        definitions.accept(builder);
        return builder.build();
    }

    private static @Nullable JsonObject read(Path file) {
        if (!Files.exists(file)) {
            return null;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            LOG.error("Ignoring config file {}: {}", file, e.toString());
            return null;
        }
    }
}
