// Plain stand-in for Minecraft 26.1's client Options (only what Cairn calls): the hidden-GUI toggle.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
