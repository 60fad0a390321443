/*
 * Keeps client quest state in step with the advancement data. Building a ClientAdvancements
 * instance wipes all quest state, and an update packet that resets the tree wipes only the cached
 * quest details.
 */
package se.valvafen.cairn.mixin.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.telemetry.WorldSessionTelemetryManager;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.valvafen.cairn.client.ClientQuestState;

@Mixin(ClientAdvancements.class)
public abstract class ClientAdvancementsMixin {
    /**
     * Runs at the end of the constructor, so each new instance starts with empty quest state.
     */
    @Inject(method = "<init>", at = @At("TAIL"), remap = false)
    private void cairn$onConnect(Minecraft minecraft, WorldSessionTelemetryManager telemetryManager, CallbackInfo ci) {
        ClientQuestState.clear();
    }

    /**
     * At HEAD, so the details are cleared before vanilla applies the packet's contents.
     */
    @Inject(method = "update", at = @At("HEAD"), remap = false)
    private void cairn$onUpdate(ClientboundUpdateAdvancementsPacket packet, CallbackInfo ci) {
        // A reset drops the whole tree, so any cached quest details are stale.
        if (packet.shouldReset()) {
            ClientQuestState.clearDetails();
        }
    }
}
