// Plain stand-in for Minecraft 26.1's AdvancementWidgetType (only what Cairn calls): obtained/unobtained frame sprites.
package net.minecraft.client.gui.screens.advancements;

import java.util.Locale;

import net.minecraft.advancements.AdvancementType;
import net.minecraft.resources.Identifier;

public enum AdvancementWidgetType {
    OBTAINED, UNOBTAINED;

    public Identifier frameSprite(AdvancementType type) {
        return Identifier.withDefaultNamespace("advancements/" + type.name().toLowerCase(Locale.ROOT)
                + "_frame_" + this.name().toLowerCase(Locale.ROOT));
    }
}
