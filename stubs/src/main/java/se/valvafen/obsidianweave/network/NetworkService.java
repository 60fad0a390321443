// Plain stand-in for ObsidianWeave's network service: payloads between the integrated server and the local client, through their codecs.
package se.valvafen.obsidianweave.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

public final class NetworkService {
    private final Map<CustomPacketPayload.Type<?>, Channel<?>> serverbound = new ConcurrentHashMap<>();
    private final Map<CustomPacketPayload.Type<?>, Channel<?>> clientbound = new ConcurrentHashMap<>();

    public <T extends CustomPacketPayload> void registerServerbound(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, PayloadContext> handler) {
        serverbound.put(type, new Channel<>(codec, () -> handler));
    }

    /** The handler supplier is called once, at the first delivery. */
    public <T extends CustomPacketPayload> void registerClientbound(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Supplier<BiConsumer<T, PayloadContext>> handler) {
        clientbound.put(type, new Channel<>(codec, handler));
    }

    /** Only the local client has the mod; other players' clients lack every payload. */
    public boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.isLocalClient() && clientbound.containsKey(type);
    }

    public void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel<?> channel = channel(clientbound, payload);
        if (player.isLocalClient()) {
            channel.deliver(payload, Minecraft.getInstance().player);
        }
    }

    public void sendToServer(CustomPacketPayload payload) {
        MinecraftServer server = MinecraftServer.current();
        if (server == null) {
            throw new IllegalStateException("No server to send " + payload.type().id() + " to");
        }
        channel(serverbound, payload).deliver(payload, server.getPlayerList().getLocalPlayer());
    }

    private static Channel<?> channel(Map<CustomPacketPayload.Type<?>, Channel<?>> channels, CustomPacketPayload payload) {
        Channel<?> channel = channels.get(payload.type());
        if (channel == null) {
            throw new IllegalArgumentException("Unregistered payload " + payload.type().id());
        }
        return channel;
    }

    private static final class Channel<T extends CustomPacketPayload> {
        private final StreamCodec<? super RegistryFriendlyByteBuf, T> codec;
        private final Supplier<BiConsumer<T, PayloadContext>> supplier;
        private @Nullable BiConsumer<T, PayloadContext> handler;

        Channel(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Supplier<BiConsumer<T, PayloadContext>> supplier) {
            this.codec = codec;
            this.supplier = supplier;
        }

        @SuppressWarnings("unchecked")
        synchronized void deliver(CustomPacketPayload payload, @Nullable Object player) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            T received = codec.decode(buf);
            if (buf.isReadable()) {
                throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + payload.type().id());
            }
            if (handler == null) {
                handler = supplier.get();
            }
            handler.accept(received, new PayloadContext(player));
        }
    }
}
