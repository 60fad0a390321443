// Plain stand-in for Minecraft 26.1's RegistryAccess (only what Cairn calls): the registry access RegistryOps is created with.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();
}
