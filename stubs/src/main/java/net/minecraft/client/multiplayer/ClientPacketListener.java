// Plain stand-in for Minecraft 26.1's ClientPacketListener (only what Cairn and the stand-in server call): the client end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.telemetry.WorldSessionTelemetryManager;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;

public class ClientPacketListener {
    private final ClientAdvancements advancements;

    public ClientPacketListener(Minecraft minecraft) {
        this.advancements = new ClientAdvancements(minecraft, new WorldSessionTelemetryManager());
    }

    public ClientAdvancements getAdvancements() {
        return this.advancements;
    }

    public void handleUpdateAdvancementsPacket(ClientboundUpdateAdvancementsPacket packet) {
        this.advancements.update(packet);
    }
}
