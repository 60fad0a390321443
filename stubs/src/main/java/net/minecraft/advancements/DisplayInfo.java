// Plain stand-in for Minecraft 26.1's DisplayInfo (only what Cairn and the stand-ins call): how an advancement is shown.
package net.minecraft.advancements;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStackTemplate;

/** Components are named like the game's getters; the background is not kept. */
public record DisplayInfo(ItemStackTemplate getIcon, Component getTitle, Component getDescription, AdvancementType getType,
        boolean shouldShowToast, boolean shouldAnnounceChat, boolean isHidden) {
    public DisplayInfo(ItemStackTemplate icon, Component title, Component description, Optional<Identifier> background,
            AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
        this(icon, title, description, type, showToast, announceChat, hidden);
    }
}
