package se.valvafen.cairn.mixin.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import se.valvafen.cairn.client.QuestHud;

@Mixin(Gui.class)
public abstract class GuiMixin {
    /**
     * Drawn at the tail so the tracker lands on top of the rest of the HUD.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"), remap = false)
    private void cairn$questHud(GuiGraphicsExtractor graphics, CallbackInfo ci) {
        QuestHud.extract(graphics);
    }
}
