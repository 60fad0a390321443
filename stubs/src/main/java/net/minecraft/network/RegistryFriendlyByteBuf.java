// Plain stand-in for Minecraft 26.1's RegistryFriendlyByteBuf (only what Cairn calls): a buffer wrapper.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

public class RegistryFriendlyByteBuf extends WrappedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
