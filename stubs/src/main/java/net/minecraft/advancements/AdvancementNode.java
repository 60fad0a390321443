// Plain stand-in for Minecraft 26.1's AdvancementNode (only what Cairn and the stand-ins call): an advancement's place in its tree.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

public final class AdvancementNode {
    private final AdvancementHolder holder;
    private final @Nullable AdvancementNode parent;
    private final List<AdvancementNode> children = new ArrayList<>();

    AdvancementNode(AdvancementHolder holder, @Nullable AdvancementNode parent) {
        this.holder = holder;
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public AdvancementHolder holder() {
        return holder;
    }

    public AdvancementNode root() {
        return parent == null ? this : parent.root();
    }

    public Iterable<AdvancementNode> children() {
        return children;
    }
}
