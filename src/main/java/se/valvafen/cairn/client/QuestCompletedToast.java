/*
 * Completion toast showing a fixed title, a body that is the reward summary or the advancement
 * name, and the advancement's icon. update() drives visibility from how long the toast has been
 * fully visible. extractRenderState draws the background, then lays out the title and the wrapped
 * body depending on how many lines the body takes.
 */
package se.valvafen.cairn.client;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Quest completion notification in the advancement toast style: "Quest complete!" title, body text
 * carrying the reward summary (or the quest's own name when there is none), and the quest's icon.
 */
public final class QuestCompletedToast implements Toast {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("toast/advancement");
    private static final long DISPLAY_TIME_MS = 5000L;

    private static final int TITLE_COLOR = 0xFFFFAA00;
    private static final int BODY_COLOR = 0xFFFFFFFF;

    private final Component title;
    private final Component body;
    private final ItemStack icon;

    /**
     * Starts as HIDE until the first update() call sets it.
     */
    private Visibility wantedVisibility = Visibility.HIDE;

    public QuestCompletedToast(AdvancementHolder holder, @Nullable Component rewardSummary) {
        this.title = Component.translatableWithFallback("quest.cairn.toast.title", "Quest complete!");
        this.body = rewardSummary != null ? rewardSummary : Advancement.name(holder);
        // When the advancement has no display, the icon is EMPTY and rendering skips it.
        this.icon = holder.value().display()
                .map(display -> display.getIcon().create())
                .orElse(ItemStack.EMPTY);
    }

    @Override
    public Visibility getWantedVisibility() {
        return this.wantedVisibility;
    }

    @Override
    public void update(ToastManager toastManager, long fullyVisibleForMs) {
        // The limit scales with the manager's multiplier. At 1.0 the toast hides once it has been
        // fully visible for 5000 ms; at 2.0 it hides at 10000 ms.
        this.wantedVisibility = fullyVisibleForMs >= DISPLAY_TIME_MS * toastManager.getNotificationDisplayTimeMultiplier()
                ? Visibility.HIDE : Visibility.SHOW;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, long fullyVisibleForMs) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, 0, 0, this.width(), this.height());

        // The body is wrapped at 125 px. Zero or one line keeps the title at y 7 with the body at
        // y 18. Two or more lines move the title up to y 3 and draw only the first two lines, so a
        // third wrapped line is not shown.
        List<FormattedCharSequence> lines = font.split(this.body, 125);

        if (lines.size() <= 1) {
            graphics.text(font, this.title, 30, 7, TITLE_COLOR, false);

            if (!lines.isEmpty()) {
                graphics.text(font, lines.getFirst(), 30, 18, BODY_COLOR, false);
            }
        } else {
            graphics.text(font, this.title, 30, 3, TITLE_COLOR, false);
            graphics.text(font, lines.get(0), 30, 13, BODY_COLOR, false);
            graphics.text(font, lines.get(1), 30, 22, BODY_COLOR, false);
        }

        // The icon is drawn at (8, 8), inside the left edge of the background, with the text
        // starting at x 30.
        if (!this.icon.isEmpty()) {
            graphics.fakeItem(this.icon, 8, 8);
        }
    }
}
