// Plain stand-in for Minecraft 26.1's ServerAdvancementManager (only what Cairn and the stand-ins call): the loaded advancements and their tree.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementTree;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/**
 * Indexes given advancements by id and builds their tree; the game's manager parses them from data
 * packs instead.
 */
public class ServerAdvancementManager {
    private final Map<Identifier, AdvancementHolder> advancements = new LinkedHashMap<>();
    private final AdvancementTree tree = new AdvancementTree();

    public ServerAdvancementManager(Collection<AdvancementHolder> advancements) {
        advancements.forEach(holder -> this.advancements.put(holder.id(), holder));
        tree.addAll(this.advancements.values());
    }

    public AdvancementTree tree() {
        return tree;
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return Collections.unmodifiableCollection(advancements.values());
    }

    public @Nullable AdvancementHolder get(Identifier id) {
        return advancements.get(id);
    }
}
