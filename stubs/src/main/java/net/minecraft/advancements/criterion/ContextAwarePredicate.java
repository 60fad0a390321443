// Plain stand-in for Minecraft 26.1's ContextAwarePredicate (only what Cairn calls): loot conditions that must all hold.
package net.minecraft.advancements.criterion;

import java.util.List;

import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ContextAwarePredicate {
    private final List<LootItemCondition> conditions;

    public ContextAwarePredicate(List<LootItemCondition> conditions) {
        this.conditions = List.copyOf(conditions);
    }

    public static ContextAwarePredicate create(LootItemCondition... conditions) {
        return new ContextAwarePredicate(List.of(conditions));
    }
}
