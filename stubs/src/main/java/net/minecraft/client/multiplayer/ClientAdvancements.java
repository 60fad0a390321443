// Plain stand-in for Minecraft 26.1's ClientAdvancements (only what Cairn calls and hooks): the client's copy of the advancement tree and progress.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.telemetry.WorldSessionTelemetryManager;
import net.minecraft.network.protocol.game.ClientboundUpdateAdvancementsPacket;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class ClientAdvancements {
    private final Minecraft minecraft;
    private final AdvancementTree tree = new AdvancementTree();
    private final Map<Identifier, AdvancementHolder> holders = new LinkedHashMap<>();
    private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

    /**
     * The telemetry manager is dropped here; Minecraft's class keeps it to report advancements the
     * player makes.
     */
    public ClientAdvancements(Minecraft minecraft, WorldSessionTelemetryManager telemetryManager) {
        this.minecraft = minecraft;
    }

    public void update(ClientboundUpdateAdvancementsPacket packet) {
        if (packet.shouldReset()) {
            this.holders.clear();
            this.progress.clear();
        }
        for (Identifier id : packet.removed()) {
            AdvancementHolder removed = this.holders.remove(id);
            if (removed != null) {
                this.progress.remove(removed);
            }
        }
        for (AdvancementHolder holder : packet.added()) {
            AdvancementHolder old = this.holders.put(holder.id(), holder);
            AdvancementProgress kept = old == null ? null : this.progress.remove(old);
            if (kept != null) {
                this.progress.put(holder, kept);
            }
        }
        this.tree.clear();
        this.tree.addAll(this.holders.values());
        // Progress is stored without the toast that Minecraft's class shows when an advancement
        // becomes done.
        packet.progress().forEach((id, sent) -> {
            AdvancementHolder holder = this.holders.get(id);
            if (holder != null) {
                AdvancementProgress copy = sent.copy();
                copy.update(holder.value().requirements());
                this.progress.put(holder, copy);
            }
        });
        if (this.minecraft.screen instanceof AdvancementsScreen screen) {
            screen.refresh();
        }
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return this.holders.get(id);
    }

    public @Nullable AdvancementProgress getProgress(AdvancementHolder holder) {
        return this.progress.get(holder);
    }

    public AdvancementTree getTree() {
        return this.tree;
    }
}
