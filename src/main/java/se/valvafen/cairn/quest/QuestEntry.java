/*
 * Pairs an indexed advancement with flags for trackability and recipe origin; id and title read
 * through to the holder.
 */
package se.valvafen.cairn.quest;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record QuestEntry(AdvancementHolder holder, boolean trackable, boolean recipe) {

    public Identifier id() {
        return this.holder.id();
    }

    public Component title() {
        return Advancement.name(this.holder);
    }

}
