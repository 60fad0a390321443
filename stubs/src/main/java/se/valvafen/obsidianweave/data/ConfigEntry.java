// Plain stand-in for ObsidianWeave's ConfigEntry: one config value.
package se.valvafen.obsidianweave.data;

public final class ConfigEntry<T> {
    private final T value;

    ConfigEntry(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
