// Plain stand-in for Minecraft 26.1's AdvancementType (only what Cairn calls): the frame of an advancement.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK,
    GOAL,
    CHALLENGE
}
