// Plain stand-in for Minecraft 26.1's TagKey (only what Cairn calls): a tag id within a registry.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier registry, Identifier location) {
}
