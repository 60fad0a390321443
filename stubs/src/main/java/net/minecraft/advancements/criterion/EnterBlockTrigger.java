// Plain stand-in for Minecraft 26.1's EnterBlockTrigger (only what Cairn calls): standing inside a block.
package net.minecraft.advancements.criterion;

import java.util.Optional;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;

public class EnterBlockTrigger implements CriterionTrigger<EnterBlockTrigger.TriggerInstance> {
    public record TriggerInstance(Optional<Holder<Block>> block) implements CriterionTriggerInstance {
    }
}
