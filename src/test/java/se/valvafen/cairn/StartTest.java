package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.quest.QuestIndex;

class StartTest {
    @Test
    void fabricStartLoadsTheModAndAnswersCommands(@TempDir Path dir) {
        String out = Game.play(dir, "/cairn list", "/cairn track minecraft:crafting/shield",
                "/cairn track minecraft:story/mine_stone", "/reload",
                "/advancement grant @s only minecraft:story/mine_stone", "/cairn tracked");
        has(out, "Loading Cairn (ID: cairn), version 1.0.0",
                "datapack quest rewards",
                "[Chat] Cairn knows ");
        // recipe advancements are indexed by default
        has(out, "minecraft:crafting/shield has nothing to display");
        // built on start and again on /reload; cleared on stop
        assertEquals(3, out.split("Quest index built: ").length, out);
        assertTrue(QuestIndex.get().all().isEmpty());
        // the grant reaches PlayerAdvancementsMixin: the done quest leaves the tracked list for its child
        has(out, "Granted bundled quest reward for minecraft:story/mine_stone",
                "[Chat] Tracking 1 of 5 quests\n[Chat]   [Getting an Upgrade]  minecraft:story/upgrade_tools\n");
    }
}
