/*
 * Checks that the HUD follows its config: bottom-right corner, offsets, one row, the description
 * instead of progress, and no requirement lines. With default rewards off, it also checks that the
 * completion toast shows the quest name when there is no reward to show.
 */
package se.valvafen.cairn.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static se.valvafen.cairn.client.ClientTest.play;
import static se.valvafen.cairn.client.ClientTest.shot;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.Game;

class HudConfigTest {
    @Test
    void hudFollowsItsConfigAndToastNamesAnUnrewardedQuest(@TempDir Path dir) {
        Game.write(dir, "config/cairn.json", """
                {"hud_corner": "bottom_right", "hud_offset_x": 10, "hud_offset_y": 20, "hud_max_rows": 1,
                 "hud_show_progress": false, "hud_show_description": true, "hud_requirement_lines": 0,
                 "default_rewards": false}""");
        // With hud_max_rows at 1, only the first tracked quest is drawn. lava_bucket has no
        // reward, so its toast names [Hot Stuff].
        play(dir, "/cairn track minecraft:husbandry/balanced_diet", "/cairn track minecraft:story/lava_bucket", "shot",
                "/advancement grant @s only minecraft:story/lava_bucket", "shot");
        String hud = "338 223 A Balanced Diet\n338 233 Eat everything edible\n";
        assertEquals(hud, shot(0));
        // After lava_bucket completes, the HUD stays the same and the toast lines follow it.
        assertEquals(hud + "350 7 Quest complete!\n350 18 [Hot Stuff]\n", shot(1));
    }
}
