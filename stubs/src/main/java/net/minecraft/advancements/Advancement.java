// Plain stand-in for Minecraft 26.1's Advancement (only what Cairn and the stand-ins call): parent, display, rewards, criteria, requirements.
package net.minecraft.advancements;

import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display, AdvancementRewards rewards,
        Map<String, Criterion<?>> criteria, AdvancementRequirements requirements) {

    /** "[Title]" in the title's style, or the id when there is no display. */
    public static Component name(AdvancementHolder holder) {
        return holder.value().display()
                .<Component>map(display -> Component.literal("[").append(display.getTitle()).append("]")
                        .withStyle(display.getTitle().getStyle()))
                .orElseGet(() -> Component.literal(holder.id().toString()));
    }
}
