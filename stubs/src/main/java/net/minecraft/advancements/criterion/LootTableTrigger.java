// Plain stand-in for Minecraft 26.1's LootTableTrigger (only what Cairn calls): a loot chest opened.
package net.minecraft.advancements.criterion;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class LootTableTrigger implements CriterionTrigger<LootTableTrigger.TriggerInstance> {
    public record TriggerInstance(ResourceKey<LootTable> lootTable) implements CriterionTriggerInstance {
    }
}
