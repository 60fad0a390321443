// Plain stand-in for Minecraft 26.1's Structure (only what the stand-ins use): a registry element, named by its id.
package net.minecraft.world.level.levelgen.structure;

public final class Structure {
}
