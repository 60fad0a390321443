package se.valvafen.cairn.client;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;
import net.minecraft.client.gui.screens.advancements.AdvancementWidget;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.mixin.client.AdvancementTabAccessor;
import se.valvafen.cairn.mixin.client.ClientAdvancementsAccessor;
import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.obsidianweave.services.Services;

/**
 * Helpers for the vanilla advancements screen: the tab widgets are located via an accessor mixin
 * on {@link AdvancementTab}, progress via an accessor on the client advancement cache, and
 * tracking is toggled by sending a payload to the server.
 */
public final class AdvancementScreenTracking {
    // tracked marker colours
    private static final int MARKER_OUTLINE = 0xFF000000;
    private static final int MARKER_FILL = 0xFFFFAA00;
    private static final int MARKER_SIZE = 5;

    private AdvancementScreenTracking() {
    }

    /**
     * The advancement whose widget is under the mouse, or null when there is none or the mouse is
     * outside the tab area.
     */
    public static @Nullable AdvancementHolder widgetAt(AdvancementTab tab, int mouseX, int mouseY) {
        // Mouse coordinates are relative to the tab. A value on or past any of these bounds
        // returns null without checking any widget.
        if (mouseX <= 0 || mouseX >= 234 || mouseY <= 0 || mouseY >= 113) {
            return null;
        }
        AdvancementTabAccessor access = (AdvancementTabAccessor) tab;
        // Scroll offsets are floored to whole pixels before the widget hit test.
        int rx = Mth.floor(access.cairn$getScrollX());
        int ry = Mth.floor(access.cairn$getScrollY());
        // The first widget reporting a hit wins.
        for (Map.Entry<AdvancementHolder, AdvancementWidget> entry : access.cairn$getWidgets().entrySet()) {
            if (entry.getValue().isMouseOver(rx, ry, mouseX, mouseY)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * An advancement with no cached progress counts as not done.
     */
    public static boolean isDone(AdvancementHolder holder) {
        AdvancementProgress progress = progress(holder);
        return progress != null && progress.isDone();
    }

    /** Cached details, after asking the server for them (once) when not cached yet. */
    public static CairnPayloads.@Nullable QuestDetails details(AdvancementHolder holder) {
        CairnPayloads.QuestDetails details = ClientQuestState.details(holder.id());
        // While a request is pending this returns null, and markRequested keeps the request from
        // being sent again on every call.
        if (details == null && ClientQuestState.markRequested(holder.id())) {
            Services.NETWORK.sendToServer(new CairnPayloads.RequestQuestDetails(holder.id()));
        }
        return details;
    }

    /**
     * Returns null when there is no connection, or when the client cache has no progress for this
     * advancement.
     */
    public static @Nullable AdvancementProgress progress(AdvancementHolder holder) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection == null) {
            return null;
        }
        return ((ClientAdvancementsAccessor) connection.getAdvancements()).cairn$getProgress().get(holder);
    }

    /** Starts/stops tracking the given quest. Clicks on completed quests are ignored. */
    public static boolean toggle(AdvancementHolder holder) {
        if (isDone(holder)) {
            return false;
        }
        // The server is sent the desired state rather than a toggle. The local tracked list
        // changes only when the server's sync arrives, so repeated clicks before then send the
        // same value.
        boolean track = !ClientQuestState.isTracked(holder.id());
        Services.NETWORK.sendToServer(new CairnPayloads.TrackQuest(holder.id(), track));
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        return true;
    }

    /** Draws the tracked marker at the given frame position. */
    public static void drawMarker(GuiGraphicsExtractor graphics, int frameX, int frameY) {
        // The marker sits one pixel up and left of the frame position. With a 1px outline it spans
        // 7x7 pixels. For frameX=10, the outline covers x 8..14 and the fill covers x 9..13.
        int x = frameX - 1;
        int y = frameY - 1;
        graphics.fill(x - 1, y - 1, x + MARKER_SIZE + 1, y + MARKER_SIZE + 1, MARKER_OUTLINE);
        graphics.fill(x, y, x + MARKER_SIZE, y + MARKER_SIZE, MARKER_FILL);
    }
}
