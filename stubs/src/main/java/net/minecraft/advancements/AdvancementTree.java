// Plain stand-in for Minecraft 26.1's AdvancementTree (only what Cairn and the stand-ins call): advancements linked to their parents.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class AdvancementTree {
    private final Map<Identifier, AdvancementNode> nodes = new LinkedHashMap<>();
    private final List<AdvancementNode> roots = new ArrayList<>();

    /** Adds parents before children; advancements whose parent never turns up are left out. */
    public void addAll(Collection<AdvancementHolder> holders) {
        List<AdvancementHolder> pending = new ArrayList<>(holders);
        boolean added = true;
        // Advancements whose parent never turns up are dropped silently here. Minecraft's tree
        // logs an error that lists them.
        while (added && !pending.isEmpty()) {
            added = pending.removeIf(holder -> {
                Identifier parentId = holder.value().parent().orElse(null);
                AdvancementNode parent = parentId == null ? null : nodes.get(parentId);
                if (parentId != null && parent == null) {
                    return false;
                }
                AdvancementNode node = new AdvancementNode(holder, parent);
                nodes.put(holder.id(), node);
                if (parent == null) {
                    roots.add(node);
                }
                return true;
            });
        }
    }

    public void clear() {
        nodes.clear();
        roots.clear();
    }

    public @Nullable AdvancementNode get(AdvancementHolder holder) {
        return nodes.get(holder.id());
    }

    public Iterable<AdvancementNode> roots() {
        return roots;
    }
}
