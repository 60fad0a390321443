// Plain stand-in for ObsidianWeave's ConfigHolder: a mod's registered config entries.
package se.valvafen.obsidianweave.data;

import java.util.Map;

public record ConfigHolder(String modId, Map<String, ConfigEntry<?>> entries) {
}
