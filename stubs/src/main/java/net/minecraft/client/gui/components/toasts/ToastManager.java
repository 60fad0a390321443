// Plain stand-in for Minecraft 26.1's ToastManager (only what Cairn calls): stacks toasts at the top right until they want to hide.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ToastManager {
    private final Minecraft minecraft;
    private final List<Entry> toasts = new ArrayList<>();

    public ToastManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addToast(Toast toast) {
        this.toasts.add(new Entry(toast, this.minecraft.millis()));
    }

    public double getNotificationDisplayTimeMultiplier() {
        // Fixed here; the game reads the notification display time option.
        return 1.0;
    }

    /**
     * Unlike the game, every toast shows at once, with no slide animation.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int y = 0;
        for (Iterator<Entry> it = this.toasts.iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            long visibleFor = this.minecraft.millis() - entry.added();
            entry.toast().update(this, visibleFor);
            if (entry.toast().getWantedVisibility() == Toast.Visibility.HIDE) {
                it.remove();
                continue;
            }
            int x = graphics.guiWidth() - entry.toast().width();
            graphics.translate(x, y);
            entry.toast().extractRenderState(graphics, this.minecraft.font, visibleFor);
            graphics.translate(-x, -y);
            y += entry.toast().height();
        }
    }

    private record Entry(Toast toast, long added) {
    }
}
