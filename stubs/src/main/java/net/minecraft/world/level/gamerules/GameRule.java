// Plain stand-in for Minecraft 26.1's GameRule: a named rule with its default value.
package net.minecraft.world.level.gamerules;

public record GameRule<T>(String id, T defaultValue) {
}
