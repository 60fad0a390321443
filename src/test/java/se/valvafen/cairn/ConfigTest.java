package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void configOverridesLimitAndRecipeToggle(@TempDir Path dir) {
        Game.write(dir, "config/cairn.json", "{\"max_tracked\": 1, \"include_recipe_advancements\": false}");
        String out = Game.play(dir, "/cairn track minecraft:story/mine_stone", "/cairn track minecraft:story/smelt_iron",
                "/cairn track minecraft:crafting/shield");
        assertTrue(out.contains("[Chat] Now tracking [Stone Age]\n"), out);
        assertTrue(out.contains("[Chat] You can track at most 1 quests at once"), out);
        assertTrue(out.contains("exclusion patterns and the recipe toggle"), out);
        // left out by its tree's recipes/root, not by its path
        assertTrue(out.contains("minecraft:crafting/shield is not a known quest"), out);
    }
}
