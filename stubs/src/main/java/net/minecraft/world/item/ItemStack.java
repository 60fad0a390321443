// Plain stand-in for Minecraft 26.1's ItemStack (only what Cairn and the stand-ins call): an item and a count.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** Per stack: VarInt count (0 = empty), then the item id. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                ByteBufCodecs.VAR_INT.encode(buf, stack.getCount());
                if (!stack.isEmpty()) {
                    // Only the count and the item's id string are written, unlike Minecraft, which
                    // writes the item by its numeric registry id followed by the stack's component
                    // changes.
                    Identifier.STREAM_CODEC.encode(buf, stack.item.id());
                }
            }, buf -> {
                int count = ByteBufCodecs.VAR_INT.decode(buf);
                return count <= 0 ? EMPTY
                        : new ItemStack(BuiltInRegistries.ITEM.getOrThrow(Identifier.STREAM_CODEC.decode(buf)).value(), count);
            });
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC =
            OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list());

    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    /**
     * Stacks carry no components here, so this is always the item's own name, where Minecraft
     * prefers a custom name set on the stack.
     */
    public Component getHoverName() {
        return getItem().getName();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
