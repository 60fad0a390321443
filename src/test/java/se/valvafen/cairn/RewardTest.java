/*
 * Exercises quest rewards under the default config by writing reward files and loot tables into a
 * world datapack, playing console commands and matching the chat and log. reward() and loot()
 * build the datapack paths and pass the JSON through json(). The cases cover reload warnings, the
 * /cairn rewards listing, paying once, operator-only commands, resets, the precedence of datapack
 * over bundled over default rewards, loot summaries, and the shared ledger while sharing is off.
 */
package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rewards with the default config (shared progression off). */
class RewardTest {
    /**
     * Data root of a datapack named quests inside the world folder. SharedTest also uses it.
     */
    static final String PACK = "world/datapacks/quests/data/";
    private static final String GRANT = "/cairn rewards grant Player minecraft:";

    /** JSON written with single quotes. */
    static String json(String text) {
        // Every single quote becomes a double quote, so the text can hold no apostrophe that is
        // meant as data.
        return text.replace('\'', '"');
    }

    /**
     * The advancement path maps to a reward file in the minecraft namespace. For example,
     * "story/mine_stone" becomes .../data/minecraft/cairn/rewards/story/mine_stone.json.
     */
    private static void reward(Path dir, String advancement, String reward) {
        Game.write(dir, PACK + "minecraft/cairn/rewards/" + advancement + ".json", json(reward));
    }

    /**
     * Writes the loot table quests:<advancement> and a reward file whose only content is that
     * table.
     */
    private static void loot(Path dir, String advancement, String pools) {
        Game.write(dir, PACK + "quests/loot_table/" + advancement + ".json", json("{'pools':[" + pools + "]}"));
        reward(dir, advancement, "{'loot':['quests:" + advancement + "']}");
    }

    @Test
    void reloadWarnsAboutUnknownAndInvalidFiles(@TempDir Path dir) {
        // Three cases: a valid file, a file for an advancement that does not exist, and a file cut
        // off mid-JSON.
        reward(dir, "story/mine_stone", "{'experience':50}");
        reward(dir, "story/nope", "{}");
        reward(dir, "story/root", "{'experience':5,");
        has(Game.play(dir, "/reload"), "targets advancement minecraft:story/nope which is not a known quest",
                "Could not read reward file minecraft:cairn/rewards/story/root.json",
                "Loaded 1 datapack quest rewards and 3 bundled ones (1 skipped, see warnings)");
    }

    @Test
    void rewardsListsEachRewardWithItsSource(@TempDir Path dir) {
        // Mixes a bundled loot table with the datapack's gems table. gems rolls 1 to 3 times, so
        // the listing counts it as a loot drop and not as items.
        reward(dir, "story/mine_stone", "{'experience':50,'loot':['cairn:rewards/starter_bread','quests:gems']}");
        Game.write(dir, PACK + "quests/loot_table/gems.json", json("{'pools':[{'rolls':{'min':1,'max':3},"
                + "'entries':[{'type':'minecraft:item','name':'minecraft:diamond'}]}]}"));
        String out = Game.play(dir, "/cairn rewards");
        has(out, "[Chat] 1 datapack rewards, 3 bundled rewards, default XP on",
                "[Chat]   minecraft:story/mine_stone +50 XP, 2 Bread, 1 loot drop(s) [datapack]",
                "[Chat]   minecraft:story/smelt_iron +50 XP, 2 Bread [bundled]",
                "[Chat]   Everything else displayed: task 10 XP, goal 30 XP, challenge 100 XP (hidden x1.5)");
        // The datapack's 50 XP replaces mine_stone's bundled 20 XP instead of adding to it.
        assertFalse(out.contains("mine_stone +20 XP"));
    }

    @Test
    void completionPaysOnceAndTracksTheNextChild(@TempDir Path dir) {
        // Player finishes iron_tools first so that smelt_iron's completion can hand tracking on to
        // its child. Alex joins before the @a grant, so both players complete smelt_iron.
        String out = Game.play(dir, "/advancement grant Player only minecraft:story/iron_tools",
                "/cairn track minecraft:story/smelt_iron", "join Alex",
                "/advancement grant @a only minecraft:story/smelt_iron", "/cairn tracked");
        has(out, "Player gained 50 experience", "Player received 2 Bread", "Alex gained 50 experience",
                "Quest completed (from server): minecraft:story/smelt_iron",
                "[Chat to Alex] [Cairn] Quest complete: [Acquire Hardware] +50 XP, 2 Bread",
                "[Chat] [Cairn] Now tracking: [Hot Stuff]", "Tracking 1 of 5 quests");
        // Player's completion comes as the "Quest completed (from server)" message; only Alex gets
        // the chat line.
        assertFalse(out.contains("[Chat] [Cairn] Quest complete"));
        // A second run on the same directory loads the saved world, so the ledger of granted
        // rewards blocks a second payment.
        out = Game.play(dir, "/advancement grant Player only minecraft:story/smelt_iron");
        has(out, "Not granting quest reward for minecraft:story/smelt_iron to Player again");
        assertFalse(out.contains("Player gained"));
    }

    @Test
    void grantIsForOperatorsAndNeedsAReward(@TempDir Path dir) {
        // Alex is not an operator, so his grant is refused. The @a grant pays both players, and
        // story/legend has no reward to grant.
        String out = Game.play(dir, "join Alex", "as Alex /cairn rewards grant Alex minecraft:story/mine_stone",
                "/cairn rewards grant @a minecraft:story/mine_stone", GRANT + "story/legend");
        has(out, "[Chat to Alex] Incorrect argument for command", "Alex gained 20 experience (total 20)",
                "[Chat to Alex] [Cairn] Quest complete: [Stone Age] +20 XP",
                "Granted the reward for minecraft:story/mine_stone to 2 player(s)",
                "No Cairn reward is attached to minecraft:story/legend");
    }

    @Test
    void resetCountsHoldersAndLetsANewCompletionPay(@TempDir Path dir) {
        // Only Player held the mine_stone reward, so the @a reset counts 1 player.
        has(Game.play(dir, "join Alex", "/advancement grant Player only minecraft:story/mine_stone",
                "as Alex /cairn rewards reset Player minecraft:story/mine_stone",
                "/cairn rewards reset @a minecraft:story/mine_stone"), "[Chat to Alex] Incorrect argument for command",
                "Reset the reward for minecraft:story/mine_stone for 1 player(s)");
        // In a fresh run, the cleared ledger entry lets the same completion pay again.
        has(Game.play(dir, "/advancement grant Player only minecraft:story/mine_stone"),
                "Granted bundled quest reward for minecraft:story/mine_stone to Player");
    }

    @Test
    void anotherCriterionOfADoneQuestIsNoNewCompletion(@TempDir Path dir) {
        // The first criterion completes obtain_armor. A second criterion granted after the reset
        // must not count as a new completion.
        String out = Game.play(dir, "/advancement grant Player only minecraft:story/obtain_armor iron_helmet",
                "/cairn rewards reset Player minecraft:story/obtain_armor",
                "/advancement grant Player only minecraft:story/obtain_armor iron_chestplate");
        has(out, "Granted default quest reward for minecraft:story/obtain_armor", "Granted criterion 'iron_chestplate'");
        // Only the output after the reset is searched, since the reward from the first grant
        // appears before it.
        assertFalse(out.substring(out.indexOf("Reset the reward")).contains("Granted default quest reward"), out);
    }

    @Test
    void datapackBeatsBundledBeatsDefault(@TempDir Path dir) {
        reward(dir, "story/mine_stone", "{'experience':50}");
        // Expected outcomes: mine_stone takes its datapack 50, smelt_iron its bundled reward, and
        // iron_tools the task default of 10. all_effects, a hidden challenge, gets 100 × 1.5 =
        // 150, and the last two get nothing.
        has(Game.play(dir, GRANT + "story/mine_stone", GRANT + "story/smelt_iron", GRANT + "story/iron_tools",
                        GRANT + "nether/all_effects", GRANT + "adventure/killed_by_creeper", GRANT + "recipes/food/bread"),
                "[Stone Age] +50 XP", "[Acquire Hardware] +50 XP, 2 Bread", "[Isn't It Iron Pick] +10 XP",
                "[How Did We Get Here?] +150 XP", "No Cairn reward is attached to minecraft:adventure/killed_by_creeper",
                "No Cairn reward is attached to minecraft:recipes/food/bread");
    }

    @Test
    void lootSummaryCountsOnlyFixedPoolsAsItems(@TempDir Path dir) {
        String item = "{'type':'minecraft:item','name':'minecraft:apple'";
        String set = "{'function':'minecraft:set_count','count':";
        String count = ",'functions':[" + set;
        // The later set_count of 2.5 is what counts and shows as 3 Apple. The second pool gives no
        // rolls, so it shows as 1 Apple.
        loot(dir, "story/root", "{'rolls':{'type':'minecraft:constant','value':1},'bonus_rolls':0,'entries':[" + item
                + count + "5}," + set + "2.5}]}]},{'entries':[" + item + "}]}");
        // Each of the following pools adds one thing that makes its result uncertain: extra rolls,
        // bonus rolls, pool conditions, entry conditions, an additive count, two entries or a
        // ranged count.
        loot(dir, "story/mine_stone", "{'rolls':2,'entries':[" + item + "}]}");
        loot(dir, "story/obtain_wood", "{'bonus_rolls':1,'entries':[" + item + "}]}");
        loot(dir, "story/craft_gear", "{'conditions':[],'entries':[" + item + "}]}");
        loot(dir, "story/upgrade_tools", "{'entries':[" + item + ",'conditions':[]}]}");
        loot(dir, "story/smelt_iron", "{'entries':[" + item + count + "1,'add':true}]}]}");
        loot(dir, "story/iron_tools", "{'entries':[" + item + "}," + item + "}]}");
        loot(dir, "story/lava_bucket", "{'entries':[" + item + count + "{'min':1,'max':3}}]}]}");
        // An empty pools array gives a reward with nothing to show.
        loot(dir, "story/obtain_armor", "");
        String out = Game.play(dir, "/cairn rewards");
        has(out, "story/root 3 Apple, 1 Apple [", "story/obtain_armor (nothing visible) [");
        for (String random : new String[] {"mine_stone", "obtain_wood", "craft_gear", "upgrade_tools", "smelt_iron",
                "iron_tools", "lava_bucket"}) {
            has(out, "story/" + random + " 1 loot drop(s) [");
        }
    }

    @Test
    void sharedProgressionOffSharesNothingButKeepsTheLedger(@TempDir Path dir) {
        Game.write(dir, "world/data/cairn/shared.json", json("{'minecraft:story/mine_stone':['mine_stone']}"));
        // The ledger file already holds one criterion from earlier. With sharing off, it is
        // counted but nothing is replayed or shared.
        String out = Game.play(dir, "join Alex", "/advancement grant Player only minecraft:story/root", "/cairn shared");
        has(out, "Shared progression is off (1 criteria across 1 advancements remembered from earlier)");
        assertFalse(out.contains("Caught up") || out.contains("Shared minecraft") || out.contains("Alex gained"));
    }
}
