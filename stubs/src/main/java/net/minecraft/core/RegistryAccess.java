// Plain stand-in for Minecraft 26.1's RegistryAccess (only what the stand-ins call): the built-in registries by name.
package net.minecraft.core;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();
}
