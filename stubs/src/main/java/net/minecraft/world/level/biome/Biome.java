// Plain stand-in for Minecraft 26.1's Biome (only what the stand-ins use): a registry element, named by its id.
package net.minecraft.world.level.biome;

public final class Biome {
}
