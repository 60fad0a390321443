/*
 * Draws a quest tracker panel on the HUD each frame. extract returns early when there is no
 * player, connection or tracked list. Otherwise it asks resolve to turn the tracked ids into rows
 * of colored text lines, then sizes a translucent background from the widest line and the summed
 * row heights and places it with originX and originY. Each row is drawn as an advancement frame
 * sprite with an item icon centered in it and its text lines stacked to the right.
 */
package se.valvafen.cairn.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LevelLoadingScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementWidgetType;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.mixin.client.ClientAdvancementsAccessor;
import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.cairn.quest.QuestDetailsText;

/**
 * Draws the on-screen quest tracker. Rows use the advancement card look (a frame sprite
 * plus a fake item icon) followed by their own text lines.
 */
public final class QuestHud {
    /** The advancement card frame size. */
    private static final int FRAME = 26;

    /**
     * PADDING is used for the left edge, the gap between frame and text, the right edge and the
     * space below each row.
     */
    private static final int PADDING = 6;
    private static final int TEXT_TOP = 5;
    private static final int LINE_HEIGHT = 10;
    private static final int MAX_TEXT_WIDTH = 180;
    /**
     * Colors are ARGB; the background's partial alpha byte makes the panel translucent.
     */
    private static final int BACKGROUND = 0x60000000;
    private static final int TITLE_COLOR = 0xFFFFFFFF;
    private static final int PROGRESS_COLOR = 0xFFAAAAAA;
    private static final int DONE_COLOR = 0xFF55FF55;
    private static final int DESCRIPTION_COLOR = 0xFF888888;

    private static final int REQUIREMENT_COLOR = 0xFFFFDD77;

    /**
     * Caches the icon stack per holder so it is built once rather than every frame; the weak keys
     * let entries drop once a holder is no longer referenced.
     */
    private static final Map<AdvancementHolder, ItemStack> ICONS = new WeakHashMap<>();

    private QuestHud() {
    }

    /** One tracked quest, fully resolved for drawing. */
    private record Row(AdvancementHolder holder, DisplayInfo display,
            @Nullable AdvancementProgress progress, ItemStack icon, List<Line> lines) {
        /**
         * The frame sets a minimum height. For example, one line gives max(32, 5 + 10 + 6 = 21) =
         * 32, while three lines give max(32, 41) = 41.
         */
        int height() {
            return Math.max(FRAME + PADDING, TEXT_TOP + lines.size() * LINE_HEIGHT + PADDING);
        }
    }

    private record Line(FormattedCharSequence text, int color) {
    }

    /** Draws the tracker over the HUD, or nothing when there is nothing to show. */
    public static void extract(GuiGraphicsExtractor graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        // Nothing is drawn while the GUI is hidden, the debug overlay is open or a level is
        // loading.
        if (minecraft.player == null || minecraft.options.hideGui || minecraft.getDebugOverlay().showDebugScreen()
                || minecraft.screen instanceof LevelLoadingScreen) {
            return;
        }

        ClientPacketListener connection = minecraft.getConnection();
        List<Identifier> tracked = ClientQuestState.tracked();
        if (connection == null || tracked.isEmpty()) {
            return;
        }

        Font font = minecraft.font;
        List<Row> rows = resolve(font, connection.getAdvancements(), tracked, ModCommon.HUD_MAX_ROWS.getValue());
        if (rows.isEmpty()) {
            return;
        }

        int textWidth = 0;
        // Starts at 2 to match the 2-pixel top margin that drawing later adds to originY.
        int height = 2;
        for (Row row : rows) {
            for (Line line : row.lines()) {
                textWidth = Math.max(textWidth, font.width(line.text()));
            }
            height += row.height();
        }
        // Left padding, frame, gap, text and right padding. For example, a 100-pixel widest line
        // gives 26 + 6 + 6 + 100 + 6 = 144.
        int width = FRAME + PADDING + PADDING + textWidth + PADDING;

        int originX = originX(graphics.guiWidth(), width);
        int originY = originY(graphics.guiHeight(), height);
        graphics.fill(originX, originY, originX + width, originY + height, BACKGROUND);

        int y = originY + 2;
        for (Row row : rows) {
            // Missing progress counts as 0, so only a fully completed card gets the obtained
            // frame.
            float progress = row.progress() == null ? 0.0F : row.progress().getPercent();
            AdvancementWidgetType frame = progress >= 1.0F
                    ? AdvancementWidgetType.OBTAINED
                    : AdvancementWidgetType.UNOBTAINED;
            int frameX = originX + PADDING;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, frame.frameSprite(row.display().getType()),
                    frameX, y, FRAME, FRAME);
            // (26 - 16) / 2 = 5 centers the 16-pixel item inside the frame.
            graphics.fakeItem(row.icon(), frameX + (FRAME - 16) / 2, y + (FRAME - 16) / 2);

            int textX = frameX + FRAME + PADDING;
            int lineY = y + TEXT_TOP;
            for (Line line : row.lines()) {
                graphics.text(font, line.text(), textX, lineY, line.color(), true);
                lineY += LINE_HEIGHT;
            }
            y += row.height();
        }
    }

    /** Resolves the tracked ids into drawable rows, skipping anything unknown or display-less. */
    private static List<Row> resolve(Font font, ClientAdvancements advancements, List<Identifier> tracked,
            int maxRows) {
        Map<AdvancementHolder, AdvancementProgress> progressMap =
                ((ClientAdvancementsAccessor) advancements).cairn$getProgress();
        boolean showProgress = ModCommon.HUD_SHOW_PROGRESS.getValue();
        boolean showDescription = ModCommon.HUD_SHOW_DESCRIPTION.getValue();
        int requirementLines = ModCommon.HUD_REQUIREMENT_LINES.getValue();

        List<Row> rows = new ArrayList<>();
        for (Identifier id : tracked) {
            // The cap counts only rows actually built, so skipped ids do not use up slots. A cap
            // of zero or less yields no rows, and extract then draws nothing.
            if (rows.size() >= maxRows) {
                break;
            }
            AdvancementHolder holder = advancements.get(id);
            if (holder == null) {
                continue;
            }
            // Advancements without display info have no title or icon to show, so they are
            // skipped.
            DisplayInfo display = holder.value().display().orElse(null);
            if (display == null) {
                continue;
            }
            ItemStack icon = ICONS.computeIfAbsent(holder, h -> display.getIcon().create());
            AdvancementProgress progress = progressMap.get(holder);
            // With no progress entry the card counts as not done, so its requirements can still be
            // listed.
            boolean done = progress != null && progress.isDone();

            List<Line> lines = new ArrayList<>();
            lines.add(new Line(display.getTitle().getVisualOrderText(), TITLE_COLOR));
            if (showProgress && progress != null) {
                Component progressText = progress.getProgressText();
                // getProgressText can return null, in which case no progress line is added.
                if (progressText != null) {
                    lines.add(new Line(progressText.getVisualOrderText(), done ? DONE_COLOR : PROGRESS_COLOR));
                }
            }
            if (showDescription) {
                // The description is wrapped to MAX_TEXT_WIDTH, and each wrapped piece becomes its
                // own line.
                for (FormattedCharSequence part : font.split(display.getDescription(), MAX_TEXT_WIDTH)) {
                    lines.add(new Line(part, DESCRIPTION_COLOR));
                }
            }

            // Unmet requirements: what is still blocking this card. Skipped once the card is
            // earned, and only when the synced details are at hand.
            CairnPayloads.QuestDetails details = AdvancementScreenTracking.details(holder);
            // Requirement lines need a positive limit, synced details for this holder and an
            // unfinished card.
            if (requirementLines > 0 && details != null && !done) {
                for (Component requirement
                        : QuestDetailsText.openRequirements(details, progress, requirementLines)) {
                    List<FormattedCharSequence> parts = font.split(requirement, MAX_TEXT_WIDTH);
                    if (!parts.isEmpty()) {
                        // Only the first wrapped piece of each requirement is kept, so each
                        // requirement takes exactly one line.
                        lines.add(new Line(parts.getFirst(), REQUIREMENT_COLOR));
                    }
                }
            }
            rows.add(new Row(holder, display, progress, icon, lines));
        }
        return rows;
    }

    private static int originX(int screenWidth, int width) {
        int offset = ModCommon.HUD_OFFSET_X.getValue();
        // A corner value ending in "right" anchors to the right edge, and any other value anchors
        // left. The offset is measured from the chosen edge; for example, screen 480, width 144
        // and offset 4 give x = 332.
        return ModCommon.HUD_CORNER.getValue().endsWith("right") ? screenWidth - width - offset : offset;
    }

    private static int originY(int screenHeight, int height) {
        int offset = ModCommon.HUD_OFFSET_Y.getValue();
        // A corner value starting with "bottom" anchors to the bottom edge, and any other value
        // anchors to the top, using the same offset rule as originX.
        return ModCommon.HUD_CORNER.getValue().startsWith("bottom") ? screenHeight - height - offset : offset;
    }
}
