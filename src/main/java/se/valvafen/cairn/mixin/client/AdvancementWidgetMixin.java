/*
 * Adds two things to each advancement widget. After vanilla draws the widget, a marker is drawn on
 * tracked advancements that are not yet done. After vanilla draws the hover tooltip, a quest
 * progress panel is drawn. The panel's position is worked out from the same numbers vanilla uses
 * for the title and description boxes, so it sits directly below them or, when they flip upward,
 * directly above.
 */
package se.valvafen.cairn.mixin.client;

import java.util.List;

import net.minecraft.advancements.AdvancementNode;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;
import net.minecraft.client.gui.screens.advancements.AdvancementWidget;
import net.minecraft.util.FormattedCharSequence;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.valvafen.cairn.client.AdvancementScreenTracking;
import se.valvafen.cairn.client.ClientQuestState;
import se.valvafen.cairn.client.QuestHoverPanel;

@Mixin(AdvancementWidget.class)
public abstract class AdvancementWidgetMixin {
    @Shadow(remap = false) @Final private AdvancementNode advancementNode;
    @Shadow(remap = false) @Final private int x;
    @Shadow(remap = false) @Final private int y;
    @Shadow(remap = false) private @Nullable AdvancementProgress progress;
    @Shadow(remap = false) @Final private AdvancementTab tab;
    @Shadow(remap = false) @Final private List<FormattedCharSequence> titleLines;
    @Shadow(remap = false) @Final private int width;
    @Shadow(remap = false) @Final private List<FormattedCharSequence> description;

    /**
     * Injected at TAIL so the marker lands on top of the widget; a null progress counts as not
     * done.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), remap = false)
    private void cairn$marker(GuiGraphicsExtractor graphics, int xo, int yo, CallbackInfo ci) {
        if (ClientQuestState.isTracked(this.advancementNode.holder().id())
                && (this.progress == null || !this.progress.isDone())) {
            AdvancementScreenTracking.drawMarker(graphics, xo + this.x + 3, yo + this.y);
        }
    }

    @Inject(method = "extractHover", at = @At("TAIL"), remap = false)
    private void cairn$hoverPanel(GuiGraphicsExtractor graphics, int xo, int yo, float fade,
            int screenxo, int screenyo, CallbackInfo ci) {
        // Mirror vanilla's title-box placement from extractHover, so the progress panel clears it
        // whether it sits below or flips above.
        int titleBarHeight = 9 * this.titleLines.size() + 9 + 8;
        // Centres the title box on the 26-pixel frame; one title line gives 9 + 9 + 8 = 26, so the
        // box top equals the frame top.
        int titleTop = yo + this.y + (26 - titleBarHeight) / 2;
        int titleBarBottom = titleTop + titleBarHeight;
        // Zero with no description, otherwise 6 padding plus 9 per line; for example, 2 lines give
        // 24.
        int descriptionHeight = this.description.isEmpty() ? 0 : 6 + this.description.size() * 9;
        boolean leftSide = screenxo + xo + this.x + this.width + 26 >= this.tab.getScreen().width;
        // The boxes flip upward once the description would reach y 113 of the tab area.
        boolean topSide = titleBarBottom + 6 + this.description.size() * 9 >= 113;
        int titleLeft = leftSide ? xo + this.x - this.width + 26 + 6 : xo + this.x;
        // Above, the anchor is the top of the description box; below, it is that box's bottom
        // edge. The !topSide flag then tells the panel which way to grow.
        int anchorY = topSide ? titleBarBottom - titleBarHeight - descriptionHeight : titleBarBottom + descriptionHeight;

        QuestHoverPanel.extract(graphics, this.advancementNode.holder(), this.progress, titleLeft, anchorY, this.width, !topSide);
    }
}
