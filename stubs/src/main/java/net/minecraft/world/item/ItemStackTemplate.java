// Plain stand-in for Minecraft 26.1's ItemStackTemplate (only what Cairn and the stand-ins call): makes stacks.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {
    public ItemStack create() {
        return new ItemStack(item, count);
    }
}
