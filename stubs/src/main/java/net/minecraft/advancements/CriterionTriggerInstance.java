// Plain stand-in for Minecraft 26.1's CriterionTriggerInstance (only what Cairn calls): the condition data of a criterion.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
