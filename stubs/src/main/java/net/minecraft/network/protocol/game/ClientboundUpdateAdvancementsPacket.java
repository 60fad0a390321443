// Plain stand-in for Minecraft 26.1's ClientboundUpdateAdvancementsPacket: advancements and progress sent to the local client.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.Identifier;

public record ClientboundUpdateAdvancementsPacket(boolean reset, Collection<AdvancementHolder> added,
        Set<Identifier> removed, Map<Identifier, AdvancementProgress> progress) {

    public boolean shouldReset() {
        return reset;
    }
}
