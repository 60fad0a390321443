// Plain stand-in for Minecraft 26.1's AdvancementTab (only what Cairn hooks): one root's widgets on a grid (depth = column, order = row).
package net.minecraft.client.gui.screens.advancements;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

public class AdvancementTab {
    public static final int CONTENT_WIDTH = 234;
    public static final int CONTENT_HEIGHT = 113;
    private static final Identifier HEADER = Identifier.withDefaultNamespace("advancements/tab_above");
    private static final Identifier HEADER_SELECTED = Identifier.withDefaultNamespace("advancements/tab_above_selected");
    private final Minecraft minecraft;
    private final AdvancementsScreen screen;
    private final int index;
    private final AdvancementNode rootNode;
    private final DisplayInfo display;
    private final Map<AdvancementHolder, AdvancementWidget> widgets = new LinkedHashMap<>();
    /**
     * Nothing in this stub ever changes the scroll, so it stays at 0; in Minecraft the screen
     * scrolls the tab when the player drags its contents.
     */
    private double scrollX;
    private double scrollY;
    private int rows;

    public AdvancementTab(Minecraft minecraft, AdvancementsScreen screen, int index, AdvancementNode rootNode,
            ClientAdvancements advancements) {
        this.minecraft = minecraft;
        this.screen = screen;
        this.index = index;
        this.rootNode = rootNode;
        this.display = rootNode.holder().value().display().orElseThrow();
        this.addWidgets(rootNode, null, 0, advancements);
    }

    /** A node takes the row of its first child; a leaf opens the next row. Nodes without display are left out. */
    private void addWidgets(AdvancementNode node, @Nullable AdvancementWidget parent, int depth,
            ClientAdvancements advancements) {
        DisplayInfo info = node.holder().value().display().orElse(null);
        if (info == null) {
            return;
        }
        int row = this.rows;
        AdvancementWidget widget = new AdvancementWidget(this, this.minecraft, node, info, 2 + depth * 32, 3 + row * 28, parent);
        widget.setProgress(advancements.getProgress(node.holder()));
        this.widgets.put(node.holder(), widget);
        for (AdvancementNode child : node.children()) {
            this.addWidgets(child, widget, depth + 1, advancements);
        }
        if (this.rows == row) {
            this.rows++;
        }
    }

    public AdvancementsScreen getScreen() {
        return this.screen;
    }

    public AdvancementNode getRootNode() {
        return this.rootNode;
    }

    public Component getTitle() {
        return this.display.getTitle();
    }

    boolean isMouseOverHeader(int xo, int yo, double mouseX, double mouseY) {
        // Every header sits in one row above the window here; Minecraft's tabs also go below and
        // beside the window once the row above is full.
        int left = xo + this.index * 32;
        return mouseX >= left && mouseX < left + 28 && mouseY >= yo - 28 && mouseY < yo;
    }

    void extractHeader(GuiGraphicsExtractor graphics, int xo, int yo, boolean selected) {
        int left = xo + this.index * 32;
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, selected ? HEADER_SELECTED : HEADER, left, yo - 28, 28, 32);
        graphics.fakeItem(this.display.getIcon().create(), left + 6, yo - 19);
    }

    void extractContents(GuiGraphicsExtractor graphics, int x, int y) {
        // A flat fill stands in for the background texture that Minecraft's tab tiles from the
        // root's display info.
        graphics.fill(x, y, x + CONTENT_WIDTH, y + CONTENT_HEIGHT, 0xFF202020);
        graphics.enableScissor(x, y, x + CONTENT_WIDTH, y + CONTENT_HEIGHT);
        graphics.translate(x, y);
        int sx = Mth.floor(this.scrollX);
        int sy = Mth.floor(this.scrollY);
        for (AdvancementWidget widget : this.widgets.values()) {
            widget.extractConnectivity(graphics, sx, sy);
        }
        for (AdvancementWidget widget : this.widgets.values()) {
            widget.extractRenderState(graphics, sx, sy);
        }
        graphics.translate(-x, -y);
        graphics.disableScissor();
    }

    /** Darkens the content and draws the hover of the first widget under the mouse (tab coordinates). */
    void extractTooltips(GuiGraphicsExtractor graphics, int mouseX, int mouseY, int x, int y) {
        if (mouseX <= 0 || mouseX >= CONTENT_WIDTH || mouseY <= 0 || mouseY >= CONTENT_HEIGHT) {
            return;
        }
        int sx = Mth.floor(this.scrollX);
        int sy = Mth.floor(this.scrollY);
        for (AdvancementWidget widget : this.widgets.values()) {
            if (widget.isMouseOver(sx, sy, mouseX, mouseY)) {
                graphics.translate(x, y);
                graphics.fill(0, 0, CONTENT_WIDTH, CONTENT_HEIGHT, 0x60000000);
                widget.extractHover(graphics, sx, sy, 0.3F, x, y);
                graphics.translate(-x, -y);
                return;
            }
        }
    }
}
