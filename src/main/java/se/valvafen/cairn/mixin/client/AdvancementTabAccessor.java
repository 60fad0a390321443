/*
 * Mixin accessor giving read access to an advancement tab's widget map and its current horizontal
 * and vertical scroll offsets.
 */
package se.valvafen.cairn.mixin.client;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.client.gui.screens.advancements.AdvancementTab;
import net.minecraft.client.gui.screens.advancements.AdvancementWidget;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AdvancementTab.class)
public interface AdvancementTabAccessor {
    /**
     * Keyed by advancement holder; each widget carries its own position within the tab.
     */
    @Accessor(value = "widgets", remap = false)
    Map<AdvancementHolder, AdvancementWidget> cairn$getWidgets();

    @Accessor(value = "scrollX", remap = false)
    double cairn$getScrollX();

    @Accessor(value = "scrollY", remap = false)
    double cairn$getScrollY();
}
