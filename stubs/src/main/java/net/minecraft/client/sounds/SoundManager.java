// Plain stand-in for Minecraft 26.1's SoundManager (only what Cairn calls): playing a sound prints it.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.println("[Sound] " + sound.sound().location());
    }
}
