// Plain stand-in for Minecraft 26.1's Item (only what Cairn and the stand-ins call): an item named by its registry id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    public Identifier id() {
        return BuiltInRegistries.ITEM.getKey(this);
    }

    public String getDescriptionId() {
        return id().toLanguageKey("item");
    }

    public Component getName() {
        return Component.translatable(getDescriptionId());
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    @Override
    public String toString() {
        return String.valueOf(id());
    }
}
