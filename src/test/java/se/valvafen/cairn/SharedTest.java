/*
 * With shared_progression turned on, checks how criteria spread between online players and how
 * joiners catch up from the saved ledger. It also checks that tracked lists, granted rewards and
 * the ledger survive a restart, and that ledger entries for non-quests are skipped. Each play
 * first rewrites config/cairn.json to turn sharing on.
 */
package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static se.valvafen.cairn.RewardTest.PACK;
import static se.valvafen.cairn.Game.has;
import static se.valvafen.cairn.RewardTest.json;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SharedTest {
    private static final String GRANT = "/advancement grant Player only minecraft:";
    /**
     * An exclusion file in the RewardTest datapack, used to make story/obtain_wood stop being a
     * quest.
     */
    private static final String EXCLUDE = PACK + "minecraft/cairn/exclusions/wood.json";

    /**
     * The config is rewritten on each call, so it replaces any earlier config in the directory.
     */
    private static String play(Path dir, String... lines) {
        Game.write(dir, "config/cairn.json", "{\"shared_progression\": true}");
        return Game.play(dir, lines);
    }

    @Test
    void criteriaPropagateOnceAndRecipesStayPrivate(@TempDir Path dir) {
        // Alex earns one criterion of explorer, and Player earns a recipe criterion.
        String out = play(dir, "join Alex", "/advancement grant Alex only minecraft:adventure/explorer fortress",
                GRANT + "recipes/food/bread has_the_recipe", "/cairn info minecraft:adventure/explorer", "/cairn shared");
        // Player's 1/2 progress on explorer shows that Alex's criterion reached him.
        has(out, "Shared minecraft:adventure/explorer/fortress from Alex with 1 other player(s)", "[Chat]   Progress: 1/2",
                "Shared progression is on: 1 criteria across 1 advancements");
        // The recipe grant stays with Player, so nothing is shared from him.
        assertFalse(out.contains("from Player") || out.contains("Alex unlocked"));
    }

    @Test
    void joinCatchUpReplaysMutedAndFeedsTheJoinersProgress(@TempDir Path dir) {
        Game.write(dir, EXCLUDE, json("{'values':['minecraft:story/obtain_wood']}"));
        // Bob gets wood while it is no quest; the console edits no files, so a screenshot spoils the exclusion
        String out = play(dir, "join Alex", "join Bob", "/advancement grant Bob only minecraft:story/obtain_wood",
                "leave Bob", "screenshot " + dir.resolve(EXCLUDE), "/reload", GRANT + "story/mine_stone", "join Bob",
                GRANT + "story/upgrade_tools");
        has(out, "Shared progression for Bob: 1 criteria contributed to the ledger, 1 replayed from it",
                "[Chat to Bob] [Cairn] Caught up on 1 shared advancement(s) (1 reward(s) collected)",
                "[Chat to Alex] [Cairn] Caught up on 1 shared advancement(s) (1 reward(s) collected)",
                "[Chat] [Cairn] Caught up on 1 shared advancement(s) (1 reward(s) collected)",
                "Bob gained 20 experience", "Player has made the advancement [Getting an Upgrade]");
        // Replays are silent: no advancement announcement for Bob's Stone Age or Player's
        // caught-up Getting Wood. Player's own later upgrade_tools is announced as usual.
        assertFalse(out.contains("Bob has made the advancement [Stone Age]")
                || out.contains("Player has made the advancement [Getting Wood]"));
    }

    @Test
    void trackedGrantedAndLedgerSurviveARestart(@TempDir Path dir) {
        // The first run sets up the tracked lists, paid rewards and two shared criteria. The
        // second run then restarts from the same directory.
        play(dir, "/cairn track minecraft:story/upgrade_tools", "/cairn track minecraft:adventure/trade",
                "/cairn track minecraft:husbandry/root", "join Alex", "as Alex /cairn track minecraft:nether/root",
                GRANT + "story/mine_stone", GRANT + "adventure/explorer fortress");
        String out = play(dir, "join Alex", "as Alex /cairn tracked", "/cairn shared");
        has(out, "synced from server: [minecraft:story/upgrade_tools, minecraft:adventure/trade, minecraft:husbandry/root]",
                "[Chat to Alex]   [Nether]  minecraft:nether/root",
                "Not granting quest reward for minecraft:story/mine_stone to Player again",
                "Not granting quest reward for minecraft:story/mine_stone to Alex again",
                "Shared progression is on: 2 criteria across 2 advancements");
        // Everyone got the criteria live in the first run, so a restart has nothing to catch up
        // on.
        assertFalse(out.contains("reward(s) collected"));
    }

    @Test
    void propagationStopsAtOnceAndReplaySkipsWhatIsNoSharedQuest(@TempDir Path dir) {
        Game.write(dir, EXCLUDE, json("{'values':['minecraft:story/obtain_wood']}"));
        // The ledger holds an advancement that does not exist, a quest, an excluded advancement
        // and a recipe. Of these, only mine_stone is a shared quest.
        Game.write(dir, "world/data/cairn/shared.json", json("{'minecraft:story/gone':['x'],'minecraft:story/mine_stone':"
                + "['mine_stone'],'minecraft:story/obtain_wood':['obtain_wood'],'minecraft:recipes/food/bread':['has_the_recipe']}"));
        String out = play(dir, "join Alex", "join Bob", GRANT + "story/root");
        // Player replays only mine_stone. His root criterion goes out to Alex and Bob without
        // coming back from them.
        has(out, "Shared progression for Player: 0 criteria contributed to the ledger, 1 replayed from it",
                "Shared minecraft:story/root/root from Player with 2 other player(s)");
        assertFalse(out.contains("from Alex") || out.contains("from Bob") || out.contains("unlocked recipe")
                || out.contains("Exception"));
    }
}
