// Plain stand-in for Minecraft 26.1's LevelLoadingScreen (only what Cairn calls): the screen shown while a world loads.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class LevelLoadingScreen extends Screen {
    public LevelLoadingScreen() {
        super(Component.literal("Loading world"));
    }
}
