/*
 * Turns a completion payload into an on-screen toast by looking the quest up in the client's
 * synced advancement tree. Nothing is shown when there is no connection or the id is not in that
 * tree.
 */
package se.valvafen.cairn.client;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

import se.valvafen.cairn.network.CairnPayloads;

/** Builds the Cairn quest-completed toast from the payload. */
public final class ClientToasts {
    private ClientToasts() {
    }

    public static void showCompleted(CairnPayloads.QuestCompleted payload) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) {
            return;
        }
        // title and icon come from the synced advancement tree
        AdvancementHolder holder = connection.getAdvancements().get(payload.id());
        if (holder == null) {
            return;
        }
        // The summary is only passed when the payload says a reward was given. Null makes the
        // toast fall back to the quest's name.
        Component summary = payload.rewarded() ? payload.reward().text() : null;
        minecraft.getToastManager().addToast(new QuestCompletedToast(holder, summary));
    }
}
