// Plain stand-in for Minecraft 26.1's AdvancementsScreen (only what Cairn hooks): a 252x140 window, one tab per root, hover for the widget under the mouse.
package net.minecraft.client.gui.screens.advancements;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.AdvancementNode;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public class AdvancementsScreen extends Screen {
    public static final int WINDOW_WIDTH = 252;
    public static final int WINDOW_HEIGHT = 140;
    private static final Identifier WINDOW = Identifier.withDefaultNamespace("advancements/window");
    private final ClientAdvancements advancements;
    private final List<AdvancementTab> tabs = new ArrayList<>();
    private @Nullable AdvancementTab selectedTab;

    public AdvancementsScreen(ClientAdvancements advancements) {
        super(Component.translatableWithFallback("gui.advancements", "Advancements"));
        this.advancements = advancements;
    }

    @Override
    protected void init() {
        this.refresh();
    }

    /** Rebuilds the tabs from the client's tree and progress, keeping the selected root. */
    public void refresh() {
        Identifier selected = this.selectedTab == null ? null : this.selectedTab.getRootNode().holder().id();
        this.tabs.clear();
        this.selectedTab = null;
        for (AdvancementNode root : this.advancements.getTree().roots()) {
            if (root.holder().value().display().isPresent()) {
                AdvancementTab tab = new AdvancementTab(this.minecraft, this, this.tabs.size(), root, this.advancements);
                this.tabs.add(tab);
                if (this.selectedTab == null || root.holder().id().equals(selected)) {
                    this.selectedTab = tab;
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            int xo = (this.width - WINDOW_WIDTH) / 2;
            int yo = (this.height - WINDOW_HEIGHT) / 2;
            for (AdvancementTab tab : this.tabs) {
                if (tab.isMouseOverHeader(xo, yo, event.x(), event.y())) {
                    // The selection stays local in this stub, while Minecraft's screen also tells
                    // the server which tab was opened.
                    this.selectedTab = tab;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int xo = (this.width - WINDOW_WIDTH) / 2;
        int yo = (this.height - WINDOW_HEIGHT) / 2;
        graphics.fill(0, 0, this.width, this.height, 0x80101010);
        for (AdvancementTab tab : this.tabs) {
            tab.extractHeader(graphics, xo, yo, tab == this.selectedTab);
        }
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, WINDOW, xo, yo, WINDOW_WIDTH, WINDOW_HEIGHT);
        graphics.text(this.font, this.title, xo + 8, yo + 6, 0xFFE0E0E0, false);
        if (this.selectedTab == null) {
            graphics.text(this.font, Component.literal("No advancements"), xo + 9, yo + 60, 0xFFFFFFFF, false);
            return;
        }
        graphics.text(this.font, this.selectedTab.getTitle(), xo + 14 + this.font.width(this.title.getString()), yo + 6,
                0xFFFFFF55, false);
        this.selectedTab.extractContents(graphics, xo + 9, yo + 18);
        this.selectedTab.extractTooltips(graphics, mouseX - xo - 9, mouseY - yo - 18, xo + 9, yo + 18);
    }
}
