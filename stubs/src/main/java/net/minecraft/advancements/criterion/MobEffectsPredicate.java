// Plain stand-in for Minecraft 26.1's MobEffectsPredicate (only what Cairn calls): required effects with amplifier bounds.
package net.minecraft.advancements.criterion;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

public record MobEffectsPredicate(Map<Holder<MobEffect>, MinMaxBounds.Ints> effectMap) {
}
