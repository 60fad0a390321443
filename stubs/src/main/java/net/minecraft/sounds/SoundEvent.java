// Plain stand-in for Minecraft 26.1's SoundEvent (only what Cairn and the stand-ins use): a sound by id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
}
