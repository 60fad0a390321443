/*
 * Checks that config/cairn.json in the game directory caps how many quests one player may track
 * and keeps recipe advancements out of the quest set. The check plays console commands through
 * Game and searches the printed chat and log.
 */
package se.valvafen.cairn;

import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void configOverridesLimitAndRecipeToggle(@TempDir Path dir) {
        Game.write(dir, "config/cairn.json", "{\"max_tracked\": 1, \"include_recipe_advancements\": false}");
        // With max_tracked at 1, the first track succeeds and the second hits the limit.
        String out = Game.play(dir, "/cairn track minecraft:story/mine_stone", "/cairn track minecraft:story/smelt_iron",
                "/cairn track minecraft:crafting/shield");
        has(out, "[Chat] Now tracking [Stone Age]\n",
                "[Chat] You can track at most 1 quests at once",
                "exclusion patterns and the recipe toggle");
        // left out by its tree's recipes/root, not by its path
        has(out, "minecraft:crafting/shield is not a known quest");
    }
}
