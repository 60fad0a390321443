/*
 * Turns off bundled rewards and auto-tracking of the next child, and sets per-type default XP to a
 * zero, a negative value and a positive one with a hidden multiplier. The check then compares
 * which direct grants pay and how much.
 */
package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.valvafen.cairn.Game.has;
import static se.valvafen.cairn.RewardTest.json;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RewardConfigTest {
    @Test
    void bundledOffAutoTrackOffAndDefaultXpArithmetic(@TempDir Path dir) {
        Game.write(dir, "config/cairn.json", json("{'bundled_rewards':false,'auto_track_next_child':false,"
                + "'default_xp_task':0,'default_xp_goal':-5,'default_xp_challenge':7,'default_xp_hidden_multiplier':2.5}"));
        String grant = "/cairn rewards grant Player minecraft:";
        // smelt_iron is tracked and then completed; with auto_track_next_child off, no child takes
        // its place, so the later listing reads "Tracking 0 of 5".
        String out = Game.play(dir, "/cairn rewards", "/cairn track minecraft:story/smelt_iron",
                "/advancement grant Player only minecraft:story/smelt_iron", "/cairn tracked", grant + "story/mine_stone",
                grant + "adventure/explorer", grant + "husbandry/balanced_diet", grant + "nether/all_effects");
        // balanced_diet, a challenge, pays the plain 7, and the hidden challenge all_effects pays
        // 7 × 2.5 = 17.5, shown as 18. The task mine_stone, now at 0 XP, pays nothing.
        has(out, "0 datapack rewards, 0 bundled rewards, default XP on", "Tracking 0 of 5 quests",
                "No Cairn reward is attached to minecraft:story/mine_stone",
                "No Cairn reward is attached to minecraft:adventure/explorer",
                "[A Balanced Diet] +7 XP", "[How Did We Get Here?] +18 XP");
        // smelt_iron lost its bundled reward and gets no default XP from a task value of 0, so its
        // completion pays nothing.
        assertFalse(out.contains("Now tracking: ") || out.contains("reward for minecraft:story/smelt_iron"));
    }
}
