// Plain stand-in for Minecraft 26.1's CriterionTrigger (only what Cairn and the stand-ins call): a trigger kind, registered by id.
package net.minecraft.advancements;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    default Criterion<T> createCriterion(T instance) {
        return new Criterion<>(this, instance);
    }
}
