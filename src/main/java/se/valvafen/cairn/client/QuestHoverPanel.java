package se.valvafen.cairn.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;

import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.cairn.quest.QuestDetailsText;

/**
 * The quest detail panel shown for hovered advancements: the advancement title-box sprite with a
 * tracking hint, the requirement lines and the reward line. Holding Shift or Alt shows all
 * requirements.
 */
public final class QuestHoverPanel {
    /**
     * Reuses the vanilla advancement title-box sprite, stretched to the panel size.
     */
    private static final Identifier BOX_SPRITE = Identifier.withDefaultNamespace("advancements/title_box");
    private static final int PADDING_X = 8;
    private static final int PADDING_Y = 6;
    private static final int LINE_HEIGHT = 10;
    private static final int MAX_TEXT_WIDTH = 190;

    private QuestHoverPanel() {
    }

    /**
     * Draws the panel at (left, below/above anchorY), never thinner than minWidth.
     */
    public static void extract(GuiGraphicsExtractor graphics, AdvancementHolder holder,
                               @Nullable AdvancementProgress progress, int left, int anchorY, int minWidth, boolean below) {
        Minecraft minecraft = Minecraft.getInstance();
        Font font = minecraft.font;
        // Missing progress counts as not done.
        boolean done = progress != null && progress.isDone();
        // Expanded mode shows every requirement and hides the "Shift" hint.
        boolean expanded = minecraft.hasShiftDown() || minecraft.hasAltDown();

        List<Component> lines = new ArrayList<>();
        // Completed quests can't be tracked, so they get no tracking hint.
        if (!done) {
            boolean tracked = ClientQuestState.isTracked(holder.id());
            lines.add(Component.translatableWithFallback(
                    "screen.cairn.hint." + (tracked ? "untrack" : "track"),
                    tracked ? "Right-click to stop tracking" : "Right-click to track")
                    .withStyle(ChatFormatting.YELLOW));
        }
        // Details may still be null on the first hovers while the server request is pending. In
        // that case only the hint is shown.
        CairnPayloads.QuestDetails details = AdvancementScreenTracking.details(holder);
        if (details != null) {
            lines.addAll(QuestDetailsText.requirementLines(details, progress, done, expanded));
            Component reward = QuestDetailsText.rewardLine(details);
            if (reward != null) {
                lines.add(reward);
            }
            if (!expanded && QuestDetailsText.hasMore(details, progress)) {
                lines.add(Component.translatableWithFallback("screen.cairn.hint.expand", "Shift: all requirements")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        // With nothing to show, no panel is drawn.
        if (lines.isEmpty()) {
            return;
        }

        // wrap every line and measure the widest wrapped part
        List<FormattedCharSequence> wrapped = new ArrayList<>();
        int textWidth = 0;
        for (Component line : lines) {
            // Each line is wrapped at MAX_TEXT_WIDTH, and each wrapped part becomes its own panel row.
            for (FormattedCharSequence part : font.split(line, MAX_TEXT_WIDTH)) {
                wrapped.add(part);
                textWidth = Math.max(textWidth, font.width(part));
            }
        }
        // Left and right padding (2 × 8) are added. For example, a widest part of 150px gives
        // 166, unless minWidth is larger.
        int width = Math.max(minWidth, textWidth + 2 * PADDING_X);
        // Each row takes 10px, plus 12 for top and bottom padding. For example, 3 rows give a
        // height of 42.
        int height = wrapped.size() * LINE_HEIGHT + 2 * PADDING_Y;
        // When the panel is not drawn below the anchor, its bottom edge sits on anchorY.
        int top = below ? anchorY : anchorY - height;

        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BOX_SPRITE, left, top, width, height);
        int lineY = top + PADDING_Y;
        for (FormattedCharSequence part : wrapped) {
            graphics.text(font, part, left + PADDING_X, lineY, 0xFFFFFFFF);
            lineY += LINE_HEIGHT;
        }
    }
}
