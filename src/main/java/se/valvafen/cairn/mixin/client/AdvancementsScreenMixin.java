/*
 * Lets a right-click on an advancement in the open tab toggle its tracking. The click is consumed
 * only when the toggle reports success; otherwise vanilla handles it as usual.
 */
package se.valvafen.cairn.mixin.client;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.valvafen.cairn.client.AdvancementScreenTracking;

@Mixin(AdvancementsScreen.class)
public abstract class AdvancementsScreenMixin extends Screen {
    @Shadow(remap = false) private @Nullable AdvancementTab selectedTab;

    protected AdvancementsScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true, remap = false)
    private void cairn$rightClick(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Only the right button (1) with a selected tab is handled; every other click goes
        // straight to vanilla.
        if (event.button() != 1 || this.selectedTab == null) {
            return;
        }

        AdvancementHolder hit = this.cairn$hovered(this.selectedTab, (int) event.x(), (int) event.y());
        if (hit != null && AdvancementScreenTracking.toggle(hit)) {
            // Setting a return value on this cancellable injection skips the vanilla handler for
            // this click.
            cir.setReturnValue(true);
        }
    }

    private @Nullable AdvancementHolder cairn$hovered(AdvancementTab tab, int mouseX, int mouseY) {
        // Window is 252x140; the tab's content area is offset 9 right and 18 down inside it.
        int xo = (this.width - 252) / 2;
        int yo = (this.height - 140) / 2;
        // Converts to tab-content coordinates. On a 400x300 screen, xo = 74 and yo = 80, so a
        // click at (100, 120) becomes (17, 22).
        return AdvancementScreenTracking.widgetAt(tab, mouseX - xo - 9, mouseY - yo - 18);
    }
}
