/*
 * Mixin accessor that reads the private map in which ClientAdvancements pairs each known
 * advancement holder with the client's progress on it.
 */
package se.valvafen.cairn.mixin.client;

import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.multiplayer.ClientAdvancements;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ClientAdvancements.class)
public interface ClientAdvancementsAccessor {
    @Accessor(value = "progress", remap = false)
    Map<AdvancementHolder, AdvancementProgress> cairn$getProgress();
}
