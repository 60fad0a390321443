// Plain stand-in for Minecraft 26.1's AdvancementWidget (only what Cairn hooks): one advancement's frame, icon and hover title box.
package net.minecraft.client.gui.screens.advancements;

import java.util.List;
import java.util.Locale;

import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;

public class AdvancementWidget {
    private static final int FRAME = 26;
    private final AdvancementTab tab;
    private final AdvancementNode advancementNode;
    private final DisplayInfo display;
    private final Font font;
    private final List<FormattedCharSequence> titleLines;
    private final int width;
    private final List<FormattedCharSequence> description;
    private final int x;
    private final int y;
    private final @Nullable AdvancementWidget parent;
    private @Nullable AdvancementProgress progress;

    /** (x, y) is the top left of the title box in tab coordinates; the frame sits 3 to the right of it. */
    public AdvancementWidget(AdvancementTab tab, Minecraft minecraft, AdvancementNode advancementNode, DisplayInfo display,
            int x, int y, @Nullable AdvancementWidget parent) {
        this.tab = tab;
        this.advancementNode = advancementNode;
        this.display = display;
        this.font = minecraft.font;
        this.x = x;
        this.y = y;
        this.parent = parent;
        this.titleLines = this.font.split(display.getTitle(), 163);
        this.description = this.font.split(display.getDescription(), 160);
        int titleWidth = this.titleLines.stream().mapToInt(this.font::width).max().orElse(0);
        int descriptionWidth = this.description.stream().mapToInt(this.font::width).max().orElse(0);
        this.width = Math.max(32 + titleWidth + 8, descriptionWidth + 16);
    }

    public void setProgress(@Nullable AdvancementProgress progress) {
        this.progress = progress;
    }

    private AdvancementWidgetType type() {
        return this.progress != null && this.progress.getPercent() >= 1.0F
                ? AdvancementWidgetType.OBTAINED : AdvancementWidgetType.UNOBTAINED;
    }

    /** An L-shaped line from the parent's frame centre down to this row and across to this frame. */
    void extractConnectivity(GuiGraphicsExtractor graphics, int xo, int yo) {
        if (this.parent != null) {
            int px = xo + this.parent.x + 3 + FRAME / 2;
            int py = yo + this.parent.y + FRAME / 2;
            int cy = yo + this.y + FRAME / 2;
            graphics.fill(px - 1, py, px + 1, cy + 1, 0xFFCCCCCC);
            graphics.fill(px - 1, cy - 1, xo + this.x + 3, cy + 1, 0xFFCCCCCC);
        }
    }

    void extractRenderState(GuiGraphicsExtractor graphics, int xo, int yo) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.type().frameSprite(this.display.getType()),
                xo + this.x + 3, yo + this.y, FRAME, FRAME);
        graphics.fakeItem(this.display.getIcon().create(), xo + this.x + 8, yo + this.y + 5);
    }

    /** Title box beside the frame (flipped left near the screen's right edge), description below it or above it near the bottom. */
    void extractHover(GuiGraphicsExtractor graphics, int xo, int yo, float fade, int screenxo, int screenyo) {
        // The whole title bar gets one box by obtained state; Minecraft's widget draws part of the
        // bar in the obtained style when only some criteria are done.
        Identifier box = Identifier.withDefaultNamespace("advancements/box_" + this.type().name().toLowerCase(Locale.ROOT));
        int titleBarHeight = 9 * this.titleLines.size() + 9 + 8;
        int titleTop = yo + this.y + (26 - titleBarHeight) / 2;
        int titleBarBottom = titleTop + titleBarHeight;
        boolean leftSide = screenxo + xo + this.x + this.width + 26 >= this.tab.getScreen().width;
        boolean topSide = titleBarBottom + 6 + this.description.size() * 9 >= 113;
        int left = leftSide ? xo + this.x - this.width + 26 + 6 : xo + this.x;
        if (!this.description.isEmpty()) {
            int descriptionHeight = 6 + this.description.size() * 9;
            int top = topSide ? titleTop - descriptionHeight : titleBarBottom;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("advancements/title_box"),
                    left, top, this.width, descriptionHeight);
            for (int i = 0; i < this.description.size(); i++) {
                graphics.text(this.font, this.description.get(i), left + 5, top + 3 + i * 9, 0xFFAAAAAA, false);
            }
        }
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, box, left, titleTop, this.width, titleBarHeight);
        int textLeft = leftSide ? left + 5 : left + 32;
        for (int i = 0; i < this.titleLines.size(); i++) {
            graphics.text(this.font, this.titleLines.get(i), textLeft, titleTop + 9 + i * 9, 0xFFFFFFFF, true);
        }
        this.extractRenderState(graphics, xo, yo);
    }

    /** Hit test of the 26x26 frame; scroll and mouse are in tab coordinates. */
    public boolean isMouseOver(int scrollX, int scrollY, int mouseX, int mouseY) {
        int left = scrollX + this.x + 3;
        int top = scrollY + this.y;
        return mouseX >= left && mouseX < left + FRAME && mouseY >= top && mouseY < top + FRAME;
    }
}
