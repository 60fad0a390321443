/*
 * Handles three server-to-client payloads: tracked-list sync, quest completion and quest details.
 * Each handler wraps its work in ctx.execute and does not act on the calling thread directly.
 */
package se.valvafen.cairn.client;

import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.obsidianweave.network.PayloadContext;

/** Clientbound quest payload handlers. */
public final class ClientQuestHandlers {
    private ClientQuestHandlers() {
    }

    public static void onTrackedSync(CairnPayloads.TrackedQuestsSync payload, PayloadContext ctx) {
        ctx.execute(() -> {
            // The whole tracked list is replaced. It is not merged with the previous one.
            ClientQuestState.setTracked(payload.tracked());
            Constants.LOG.info("Tracked quests synced from server: {}", payload.tracked());
        });
    }

    public static void onQuestCompleted(CairnPayloads.QuestCompleted payload, PayloadContext ctx) {
        ctx.execute(() -> {
            Constants.LOG.info("Quest completed (from server): {} reward={} rewarded={}", payload.id(), payload.reward(), payload.rewarded());
            ClientToasts.showCompleted(payload);
        });
    }

    public static void onQuestDetails(CairnPayloads.QuestDetails payload, PayloadContext ctx) {
        ctx.execute(() -> {
            // Storing details also clears the id's pending-request mark, which lets a later clear
            // and re-request work.
            ClientQuestState.setDetails(payload);
            Constants.LOG.debug("Quest details received for {}: {} requirement(s)", payload.id(), payload.requirements().size());
        });
    }
}
