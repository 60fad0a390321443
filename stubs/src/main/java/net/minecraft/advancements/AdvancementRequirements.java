// Plain stand-in for Minecraft 26.1's AdvancementRequirements (only what Cairn calls): AND-list of OR-groups of criterion names.
package net.minecraft.advancements;

import java.util.List;

public record AdvancementRequirements(List<List<String>> requirements) {
    public int size() {
        return requirements.size();
    }
}
