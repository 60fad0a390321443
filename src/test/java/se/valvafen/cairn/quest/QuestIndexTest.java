/*
 * Checks the quest index under a config that leaves recipe advancements out and turns shared
 * progression on, with exclusion files spread over two datapacks. The static temp dir is filled
 * once in setUp and shared by both tests, so every Game.play call here sees the same config and
 * packs.
 */
package se.valvafen.cairn.quest;

import static se.valvafen.cairn.quest.QuestCommandsTest.count;
import static se.valvafen.cairn.Game.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.Game;

/** Recipe advancements left out, shared progression on, exclusion files in two packs. */
class QuestIndexTest {
    /**
     * Filled with a pack name and a file name; every file sits in namespace x, which the log
     * reports as x:cairn/exclusions/<name>.json.
     */
    private static final String EXCLUSIONS = "world/datapacks/%s/data/x/cairn/exclusions/%s.json";

    @TempDir
    static Path dir;

    @BeforeAll
    static void setUp() {
        Game.write(dir, "config/cairn.json", "{\"include_recipe_advancements\": false, \"shared_progression\": true}");
        Game.write(dir, EXCLUSIONS.formatted("a", "e"), "{\"values\": [\"minecraft:story/mine_stone\", \"minecraft:nether/*\"]}");
        // Pack b sets replace, so pack a's list is dropped: mine_stone and nether/root stay
        // trackable below, while husbandry/root is excluded. The capitalised pattern is rejected
        // as invalid.
        Game.write(dir, EXCLUSIONS.formatted("b", "e"), "{\"replace\": true, \"values\": [\"minecraft:husbandry/root\", \"minecraft:Story/*\"]}");
        // Truncated JSON, expected to be logged as unreadable without stopping the index from
        // being built.
        Game.write(dir, EXCLUSIONS.formatted("a", "bad"), "{\"values\": [");
    }

    @Test
    void indexFollowsItsRulesOnStartAndReload() {
        String out = Game.play(dir, "/cairn list", "/reload", "/cairn list", "/cairn track story/mine_stone",
                "/cairn track nether/root", "/cairn track husbandry/root", "/cairn track crafting/shield",
                "/cairn track recipes/food/bread", "/cairn track story/first_steps", "/cairn track story/legend",
                "/cairn track adventure/killed_by_creeper", "/cairn list minecraft");
        // 41 known + 7 skipped = 48, the same total as the default 45 + 3, so four more
        // advancements are skipped here. killed_by_creeper is the one known quest still
        // untrackable, which gives 40 of 41.
        has(out, "Could not read exclusion file x:cairn/exclusions/bad.json in pack file/a",
                "Ignoring invalid exclusion pattern minecraft:Story/*",
                "[Chat] Cairn knows 41 quests (40 trackable) across 1 namespaces, 7 advancements skipped\n",
                "[Chat]   minecraft: 41\n", "Now tracking [Stone Age]", "Now tracking [Nether]",
                "minecraft:husbandry/root is not a known quest", "minecraft:crafting/shield is not a known quest",
                "minecraft:recipes/food/bread is not a known quest", "minecraft:story/first_steps is not a known quest",
                "minecraft:story/legend is not a known quest",
                "minecraft:adventure/killed_by_creeper has nothing to display and cannot be tracked",
                "[Chat]   adventure/killed_by_creeper [no display]\n");
        // Once at start and once after /reload, with the same count both times.
        assertEquals(2, count(out, "Quest index built: 41 quests"), out);
        assertEquals(2, count(out, "\\[Chat\\] Cairn knows 41"), out);
    }

    @Test
    void sharedOn() {
        has(Game.play(dir, "/advancement grant @s only minecraft:adventure/adventuring_time plains", "/cairn shared"),
                "[Chat] Shared progression is on: 1 criteria across 1 advancements in the ledger");
    }
}
