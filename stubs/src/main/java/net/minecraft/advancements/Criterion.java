// Plain stand-in for Minecraft 26.1's Criterion (only what Cairn calls): a trigger with its condition data.
package net.minecraft.advancements;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
}
