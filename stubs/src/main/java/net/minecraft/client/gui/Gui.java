// Plain stand-in for Minecraft 26.1's Gui, the in-game HUD (only what Cairn hooks): a placeholder hotbar at the bottom centre.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class Gui {
    private static final Identifier HOTBAR = Identifier.withDefaultNamespace("hud/hotbar");
    private final Minecraft minecraft;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        if (!this.minecraft.options.hideGui) {
            int left = (graphics.guiWidth() - 182) / 2;
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HOTBAR, left, graphics.guiHeight() - 22, 182, 22);
        }
    }
}
