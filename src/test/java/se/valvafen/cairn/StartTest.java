package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @Test
    void fabricStartLoadsTheModAndAnswersCommands(@TempDir Path dir) {
        String out = Game.play(dir, "/cairn list");
        assertTrue(out.contains("Loading Cairn (ID: cairn), version 1.0.0"), out);
        assertTrue(out.contains("Quest index built: "), out);
        assertTrue(out.contains("[Chat] Cairn knows "), out);
    }
}
