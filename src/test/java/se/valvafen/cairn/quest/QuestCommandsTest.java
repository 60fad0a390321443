/*
 * Runs /cairn commands through Game.play, each test in its own fresh temporary directory with no
 * config file, and checks the returned transcript with Game.has for expected substrings and with
 * count for how often a message repeats. In the expectations, lines tagged [Chat] are what the
 * player sees, [Console] lines come from commands given the "as console" prefix, and [Suggest]
 * lines answer the "complete" prefix. The numbers checked follow from the default quest set: 45
 * known, 41 trackable and 3 skipped.
 */
package se.valvafen.cairn.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.Game;

class QuestCommandsTest {
    /**
     * Counting this line shows which track and untrack calls changed the tracked set, since
     * refused calls are expected not to print it.
     */
    private static final String SYNC = "Tracked quests synced from server";

    @TempDir
    Path dir;

    /**
     * Treats text as a regular expression, so callers escape brackets, as in \\[Suggest\\]. The -1
     * limit keeps trailing empty pieces: "xa" split on "a" gives ["x", ""] and a count of 1, while
     * the default limit would drop the empty piece and give 0.
     */
    static int count(String out, String text) {
        return out.split(text, -1).length - 1;
    }

    @Test
    void listSummaryAndPages() {
        String out = Game.play(dir, "/cairn list", "/cairn list minecraft", "/cairn list minecraft 3",
                "/cairn list minecraft 9", "/cairn list minecraft 0", "/cairn list nope");
        // The summary adds up to 48 advancements (45 known plus 3 skipped). Page 9 is reported as
        // past the 3 pages, while page 0 is refused by the argument's minimum of 1, hence the
        // integer parser's wording.
        has(out, "[Chat] Cairn knows 45 quests (41 trackable) across 1 namespaces, 3 advancements skipped\n",
                "[Chat]   minecraft: 45\n", "minecraft: 45 quests, page 1 of 3\n[Chat]   adventure/adventuring_time [Adventuring Time]\n",
                "[Chat]   adventure/killed_by_creeper [no display]\n[Chat]   adventure/root [Adventure]\n",
                "[Chat]   crafting/shield [recipe]\n[Chat] minecraft: 45 quests, page 3 of 3\n[Chat]   recipes/food/bread [recipe]\n",
                "[Chat]   story/upgrade_tools [Getting an Upgrade]\n[Chat] Page 9",
                "Page 9 does not exist, there are 3 pages", "Integer must not be less than 1, found 0",
                "No quests in namespace nope");
    }

    @Test
    void trackGivesEachResultAndSyncsOnlyOnChange() {
        String out = Game.play(dir, "/advancement grant @s only minecraft:story/root", "/cairn track minecraft:story/root",
                "/cairn track nope", "/cairn track adventure/killed_by_creeper", "/cairn track story/mine_stone",
                "/cairn track story/mine_stone", "/cairn track husbandry/root", "/cairn track nether/root",
                "/cairn track adventure/root", "/cairn track story/obtain_wood", "/cairn track story/iron_tools");
        // Of the ten track calls, five succeed (mine_stone, husbandry/root, nether/root,
        // adventure/root and obtain_wood), which fills the limit of 5, so iron_tools is refused.
        // The completed, unknown, undisplayable and repeated ids are each turned away with their
        // own message.
        has(out, "You have already completed [Minecraft]", "minecraft:nope is not a known quest",
                "minecraft:adventure/killed_by_creeper has nothing to display and cannot be tracked",
                "Now tracking [Stone Age]", "[Stone Age] is already tracked",
                "Now tracking [Getting Wood]", "You can track at most 5 quests at once");
        // Six syncs for five successful tracks; untrack below likewise shows 3 syncs for its two
        // changes, so the counts fit one sync per change plus one more in each run.
        assertEquals(6, count(out, SYNC), out);
    }

    @Test
    void untrack() {
        String out = Game.play(dir, "/cairn track story/mine_stone", "/cairn untrack story/mine_stone",
                "/cairn untrack story/mine_stone");
        has(out, "No longer tracking [Stone Age]", "[Stone Age] was not tracked");
        assertEquals(3, count(out, SYNC), out);
    }

    @Test
    void trackedListsTitleProgressAndId() {
        String out = Game.play(dir, "/cairn track adventure/adventuring_time", "/cairn track husbandry/root",
                "/advancement grant @s only minecraft:adventure/adventuring_time plains", "/cairn tracked");
        // Granting the single plains criterion moves Adventuring Time to 1/13. Husbandry shows no
        // progress, which leaves two spaces between its title and its id.
        has(out, "[Chat] Tracking 2 of 5 quests\n[Chat]   [Adventuring Time] 1/13  minecraft:adventure/adventuring_time\n"
                + "[Chat]   [Husbandry]  minecraft:husbandry/root\n");
    }

    @Test
    void infoForPlayerAndConsole() {
        // A datapack reward file for story/root is expected to show as +7 XP [datapack], while
        // mine_stone shows a [bundled] amount and adventuring_time a [default] one.
        Game.write(dir, "world/datapacks/p/data/minecraft/cairn/rewards/story/root.json", "{\"experience\": 7}");
        String out = Game.play(dir, "/cairn track adventure/adventuring_time",
                "/advancement grant @s only minecraft:adventure/adventuring_time plains",
                "/cairn info adventure/adventuring_time", "as console /cairn info adventure/adventuring_time",
                "/advancement grant @s only minecraft:story/root", "/cairn info story/root", "/cairn info story/mine_stone",
                "/cairn info recipes/food/bread", "/cairn info nope", "/cairn info adventure/trim_with_all_exclusive_armor_patterns");
        // Both views list six requirement lines. The player, with Plains done, has 12 left and
        // sees "and 6 more"; the console has no progress, lists from Plains and sees "and 7 more"
        // of 13.
        has(out, "[Chat] [Adventuring Time] (tracked)\n[Chat]   Discover every biome\n[Chat]   Progress: 1/13\n"
                        + "[Chat]   • Visit: Forest\n", "[Chat]   • Visit: Swamp\n[Chat]   • and 6 more\n[Chat]   ✔ 1 of 13 done\n"
                        + "[Chat]   Add \"all\" to list every requirement\n[Chat]   Reward: +100 XP [default]\n",
                "[Console] [Adventuring Time]\n[Console]   Discover every biome\n[Console]   • Visit: Plains\n",
                "[Console]   • and 7 more\n", "[Chat] [Minecraft]\n[Chat]   Craft a crafting table\n[Chat]   Completed\n",
                "Reward: +7 XP [datapack]", "Reward: +20 XP [bundled]",
                "[Chat] minecraft:recipes/food/bread\n[Chat]   • Complete one of 2 requirements\n", "Reward: none",
                "minecraft:nope is not a known quest");
        // Cuts the transcript at this quest's header so that the trim lines are matched in its own
        // block, up to its Reward line.
        String trims = out.substring(out.indexOf("[Smithing with Style]"));
        has(trims, "• Apply: Ward Armor Trim\n[Chat]   • Apply: Silence Armor Trim\n[Chat]   Reward:");
        // Progress lines belong to a player's view, so the console runs must print none.
        assertFalse(out.contains("[Console]   Progress"), out);
    }

    @Test
    void sharedIsOffByDefault() {
        // Without a config file, shared progression is off and nothing is remembered.
        has(Game.play(dir, "/cairn shared"),
                "[Chat] Shared progression is off (0 criteria across 0 advancements remembered from earlier)");
    }

    @Test
    void tabCompletion() {
        String out = Game.play(dir, "complete /cairn list ", "/cairn track story/mine_stone", "complete /cairn untrack ",
                "complete /cairn track ");
        has(out, "[Suggest] minecraft\n[Chat] Now", "[Suggest] minecraft:story/mine_stone\n[Suggest] minecraft:adventure/",
                "[Suggest] minecraft:story/upgrade_tools\n");
        // 43 = 1 namespace for list + 1 tracked quest for untrack + 41 trackable quests for track,
        // the tracked one included; the untrackable killed_by_creeper is never offered.
        assertEquals(43, count(out, "\\[Suggest\\]"), out);
        assertFalse(out.contains("[Suggest] minecraft:adventure/killed_by_creeper"), out);
    }

    @Test
    void describerLinesForEachBranch() {
        String out = Game.play(dir, Stream.of("story/mine_diamond", "story/obtain_wood", "adventure/jack_of_all_trades",
                "adventure/kill_a_mob", "adventure/killed_by_creeper", "husbandry/remove_wolf_armor", "adventure/explorer",
                "adventure/walk_on_powder_snow_with_leather_boots", "nether/root", "story/craft_gear",
                "adventure/trim_with_any_armor_pattern", "husbandry/plant_seed", "nether/use_lodestone",
                "story/enter_the_nether", "nether/all_potions", "nether/brew_potion", "nether/loot_bastion",
                "adventure/sleep_in_bed", "story/enchant_item", "recipes/food/bread")
                .map(id -> "as console /cairn info " + id + " all").toArray(String[]::new));
        // Long name lists are cut short: the trade line names four items and ends with "+2 more".
        has(out, "Obtain: 3x Diamond, Iron Pickaxe\n", "Obtain: any Logs\n",
                "Trade with a villager for: Bread, Apple, Carrot, Cooked Beef, +2 more\n", "Kill: Zombie\n",
                "Get killed by: Creeper\n", "Use Shears on: Wolf\n", "Find: Stronghold\n", "Visit: Mushroom Fields\n",
                "Stand on: Powder Snow\n", "Be in: The Nether\n", "Craft: Furnace\n", "Apply: Coast Armor Trim\n",
                "Unlock recipe: Bread\n", "Place: Wheat\n", "Place: Pitcher Crop\n", "Use Compass on: Lodestone\n",
                "Use: Bucket\n", "Use: Composter\n", "Enter: The Nether\n", "Leave: The Nether\n",
                "Have the effect(s): Speed, Strength, Regeneration, Fire Resistance, Night Vision, Invisibility\n",
                "Gain a status effect\n", "Open a loot chest: Bastion Treasure\n", "Slept In Bed\n",
                "Item Used On Block\n", "Enter Block (Enter Any Block)\n", "Enchant an item (Enchanted Book)\n");
    }

    @Test
    void groupsMergeOrSummarize() {
        String[] ids = {"story/obtain_armor", "husbandry/fishy_business", "adventure/collect_treasure", "adventure/explorer",
                "adventure/kill_a_mob", "adventure/root", "husbandry/breed_an_animal", "husbandry/tame_an_animal",
                "husbandry/plant_seed", "husbandry/snack_time", "story/craft_gear", "story/enchant_item",
                "adventure/trim_with_any_armor_pattern", "adventure/jack_of_all_trades"};
        // Without "all", a group of alternatives is either joined with "or" (four armor pieces,
        // two fish) or counted as "one of N", and a long requirement list ends in "and 11 more".
        String out = Game.play(dir, Stream.of(ids).map(id -> "as console /cairn info " + id).toArray(String[]::new));
        has(out, "Obtain: Iron Helmet, Iron Chestplate, Iron Leggings or Iron Boots\n", "Fish up: Raw Cod or Raw Salmon\n",
                "Obtain one of 6 items\n", "Find one of 6 structures\n", "Visit one of 7 biomes\n", "Kill one of 10 mobs\n",
                "Complete one of 2 requirements\n", "Breed one of 2 animals\n", "Tame one of 3 animals\n",
                "Place one of 7 blocks\n", "Eat or drink one of 6 foods\n", "Craft one of 6 recipes\n",
                "Complete one of 2: Enchanted Item\n", "Apply an armor trim at a Smithing Table\n", "• and 11 more\n");
    }
}
