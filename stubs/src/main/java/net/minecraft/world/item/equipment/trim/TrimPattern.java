// Plain stand-in for Minecraft 26.1's TrimPattern (only what Cairn calls): an armor trim pattern, by its name.
package net.minecraft.world.item.equipment.trim;

import net.minecraft.network.chat.Component;

public record TrimPattern(Component description) {
}
