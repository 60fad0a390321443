/*
 * Starts the game with the --neoforge option and checks that the log and chat show the mod being
 * constructed, loaded, indexing quests, loading rewards and answering /cairn list.
 */
package se.valvafen.cairn;

import static se.valvafen.cairn.Game.has;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeStartTest {
    @Test
    void neoForgeStartLoadsTheModAndAnswersCommands(@TempDir Path dir) {
        String out = Game.play(dir, List.of("--neoforge"), "/cairn list");
        // Only the fixed prefix of the index message is matched, so the text that follows it may
        // change freely.
        has(out, "Constructing NeoForge mod cairn",
                "Loading Cairn (ID: cairn), version 1.0.0",
                "Quest index built: ",
                "datapack quest rewards",
                "[Chat] Cairn knows ");
    }
}
