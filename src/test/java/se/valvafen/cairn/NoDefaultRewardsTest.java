/*
 * Turns default_rewards off and checks that only datapack and bundled rewards still pay.
 */
package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NoDefaultRewardsTest {
    @Test
    void defaultRewardsOffLeavesTheFileRewards(@TempDir Path dir) {
        Game.write(dir, "config/cairn.json", "{\"default_rewards\": false}");
        String out = Game.play(dir, "/cairn rewards", "/cairn rewards grant Player minecraft:story/iron_tools",
                "/cairn rewards grant Player minecraft:story/mine_stone");
        // iron_tools has no datapack or bundled reward, so with default XP off it gets none, while
        // mine_stone keeps its bundled 20 XP.
        has(out, "0 datapack rewards, 3 bundled rewards, default XP off",
                "No Cairn reward is attached to minecraft:story/iron_tools", "[Stone Age] +20 XP");
        // This line of /cairn rewards describes the default XP, so it must not appear once
        // defaults are off.
        assertFalse(out.contains("Everything else displayed"));
    }
}
