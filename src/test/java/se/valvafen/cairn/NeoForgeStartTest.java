package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeStartTest {
    @Test
    void neoForgeStartLoadsTheModAndAnswersCommands(@TempDir Path dir) {
        String out = Game.play(dir, List.of("--neoforge"), "/cairn list");
        assertTrue(out.contains("Constructing NeoForge mod cairn"), out);
        assertTrue(out.contains("Loading Cairn (ID: cairn), version 1.0.0"), out);
        assertTrue(out.contains("Quest index built: "), out);
        assertTrue(out.contains("datapack quest rewards"), out);
        assertTrue(out.contains("[Chat] Cairn knows "), out);
    }
}
