// Plain stand-in for Minecraft 26.1's CustomPacketPayload (only what Cairn calls): a payload and its channel type.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}
