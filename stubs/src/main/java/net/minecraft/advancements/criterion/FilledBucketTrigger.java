// Plain stand-in for Minecraft 26.1's FilledBucketTrigger (only what Cairn calls): a bucket filled.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;

public class FilledBucketTrigger implements CriterionTrigger<FilledBucketTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<ItemPredicate> item) implements CriterionTriggerInstance {
    }
}
