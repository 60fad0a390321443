// Plain stand-in for ObsidianWeave's config builder: each define takes the file's value or the default.
package se.valvafen.obsidianweave.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigBuilder {
    private static final Logger LOG = LoggerFactory.getLogger("ObsidianWeave");
    private final String modId;
    private final @Nullable JsonObject values;
    private final Map<String, ConfigEntry<?>> entries = new LinkedHashMap<>();

    public ConfigBuilder(String modId, @Nullable JsonObject values) {
        this.modId = modId;
        this.values = values;
    }

    public <T> ConfigEntry<T> define(String key, T defaultValue) {
        T value = defaultValue;
        JsonElement json = values == null ? null : values.get(key);
        if (json != null) {
            try {
                value = convert(json, defaultValue);
            } catch (RuntimeException e) {
                LOG.warn("Config {}: {} = {} is not a {}, using {}", modId, key, json,
                        defaultValue.getClass().getSimpleName(), defaultValue);
            }
        }
        ConfigEntry<T> entry = new ConfigEntry<>(value);
        entries.put(key, entry);
        return entry;
    }

    public ConfigHolder build() {
        return new ConfigHolder(modId, Collections.unmodifiableMap(entries));
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(JsonElement json, T defaultValue) {
        JsonPrimitive p = json.getAsJsonPrimitive();
        Object value = switch (defaultValue) {
            case Boolean _ when p.isBoolean() -> p.getAsBoolean();
            case Integer _ when p.isNumber() -> p.getAsBigDecimal().intValueExact();
            case Double _ when p.isNumber() -> p.getAsDouble();
            case String _ when p.isString() -> p.getAsString();
            default -> throw new IllegalArgumentException();
        };
        return (T) value;
    }
}
