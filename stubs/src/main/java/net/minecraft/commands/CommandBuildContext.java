// Plain stand-in for Minecraft 26.1's CommandBuildContext (only what Cairn calls): passed to command registration, unused.
package net.minecraft.commands;

public final class CommandBuildContext {
}
