// Plain stand-in for Minecraft 26.1's LocalPlayer (only what Cairn calls): the local player's name.
package net.minecraft.client.player;

public record LocalPlayer(String name) {
}
