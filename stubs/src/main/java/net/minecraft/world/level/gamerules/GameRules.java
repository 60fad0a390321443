// Plain stand-in for Minecraft 26.1's GameRules (only what Cairn calls): the server's rule values.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import org.jspecify.annotations.Nullable;

public class GameRules {
    public static final GameRule<Boolean> SHOW_ADVANCEMENT_MESSAGES = new GameRule<>("show_advancement_messages", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) {
        return (T) values.getOrDefault(rule, rule.defaultValue());
    }

    public <T> void set(GameRule<T> rule, T value, @Nullable MinecraftServer server) {
        // The server is ignored here, unlike Minecraft, which tells it of the change.
        values.put(rule, value);
    }
}
