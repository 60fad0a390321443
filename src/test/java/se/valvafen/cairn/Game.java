package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

/**
 * Plays the stand-in game the way a player does: console lines in, what the game prints (chat on
 * standard output, the log on standard error) out.
 */
public final class Game {
    private Game() {
    }

    public static String play(Path gameDir, String... lines) {
        return play(gameDir, List.of(), lines);
    }

    /** Options such as --neoforge or --username go before the console lines. */
    public static String play(Path gameDir, List<String> options, String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        List<String> args = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        args.addAll(options);
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\nstop\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(capture);
        System.setErr(capture);
        try {
            Main.main(args.toArray(String[]::new));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        String played = buffer.toString(StandardCharsets.UTF_8);
        out.print(played);
        return played;
    }

    /** Writes a file under the game directory, e.g. a config or a datapack file. */
    public static void write(Path gameDir, String file, String text) {
        try {
            Path path = gameDir.resolve(file);
            Files.createDirectories(path.getParent());
            Files.writeString(path, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Asserts that the played output holds each text. */
    public static void has(String out, String... texts) {
        for (String text : texts) {
            assertTrue(out.contains(text), text + "\n" + out);
        }
    }
}
