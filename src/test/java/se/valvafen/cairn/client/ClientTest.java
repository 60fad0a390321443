/*
 * Drives the client side of the mod through the console: payloads, HUD text, the advancements
 * screen (tracking by right-click and the hover panel), the completion toast and dropping cached
 * quest details. Each "shot" saves a PNG and adds the drawn text, as lines of x, y and text, to
 * screenshotTexts, in the same order as the shots.
 */
package se.valvafen.cairn.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.valvafen.cairn.Game.has;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.Game;

class ClientTest {
    static {
        // Set before any game starts so that the Cairn logger prints the debug messages these
        // checks search for.
        System.setProperty("org.slf4j.simpleLogger.log.Cairn", "debug");
    }

    /**
     * JUnit sets a new temporary directory for each check, so screenshot numbering starts at s0
     * every time.
     */
    @TempDir
    Path dir;

    /** Plays the lines, each "shot" taking screenshot sN.png; {@link #shot} reads the text drawn in it. */
    static String play(Path dir, String... lines) {
        // A one-element array so the lambda can count the shots. The first "shot" becomes s0.png,
        // the next s1.png, and so on.
        int[] n = {0};
        return Game.play(dir, Stream.of(lines).map(l -> l.equals("shot") ? "screenshot " + dir.resolve("s" + n[0]++ + ".png") : l)
                .toArray(String[]::new));
    }

    static String shot(int n) {
        // The index matches the screenshot number, because shots are taken in the order they are
        // played.
        return Minecraft.getInstance().screenshotTexts.get(n);
    }

    static long count(String out, String text) {
        // Counts lines that contain the text, not separate occurrences within a line.
        return out.lines().filter(l -> l.contains(text)).count();
    }

    int rgb(int n, int x, int y) throws IOException {
        // The GUI point is doubled to find its pixel in the image, and the mask drops the alpha
        // byte.
        return ImageIO.read(dir.resolve("s" + n + ".png").toFile()).getRGB(x * 2, y * 2) & 0xFFFFFF;
    }

    @Test
    void payloadsReachOnlyTheCairnClient() {
        // Bob plays without the Cairn client. His tracking and completion must produce no
        // payloads, while Player, who has it, gets the synced lists, the details and the
        // completion.
        String out = play(dir, "join Bob", "as Bob /cairn track minecraft:story/mine_stone",
                "/advancement grant Bob only minecraft:story/mine_stone", "/cairn track minecraft:story/smelt_iron",
                "/advancement grant @s only minecraft:story/smelt_iron");
        has(out, "Tracked quests synced from server: []",
                "Tracked quests synced from server: [minecraft:story/smelt_iron]",
                "Quest details received for minecraft:story/smelt_iron: 1 requirement(s)",
                "Quest completed (from server): minecraft:story/smelt_iron reward=RewardSummary"
                + "[experience=50, items=[2 minecraft:bread], otherLoot=0] rewarded=true");
        // (?s) lets .* cross newlines, so a matching log line anywhere fails the check.
        assertFalse(out.matches("(?s).*Sending \\S+ to Bob.*"), out);
    }

    @Test
    void hudDrawsTrackedQuests() {
        // The first shot comes before any tracking and must show no HUD text.
        play(dir, "shot", "/cairn track minecraft:husbandry/balanced_diet", "/cairn track minecraft:story/mine_stone", "shot");
        assertEquals("", shot(0));
        // Each quest shows its title, progress and requirements, and a wider gap separates the
        // second quest from the first.
        assertEquals("42 11 A Balanced Diet\n42 21 0/7\n42 31 Eat or drink: Apple\n42 41 Eat or drink: Bread\n"
                + "42 62 Stone Age\n42 72 Obtain: Cobblestone\n", shot(1));
    }

    @Test
    void rightClickTracksAndUntracksUndoneQuests() throws IOException {
        // Of the eight clicks, the checks expect one to track Stone Age and one to untrack it,
        // each with a click sound. smelt_iron is done beforehand and gives no tracking message.
        String out = play(dir, "/advancement grant @s only minecraft:story/smelt_iron", "screen advancements",
                "mouse 159 142", "click 1", "mouse 160 142", "click 1", "shot", "mouse 185 167", "click 1", "shot",
                "mouse 186 167", "click 1", "mouse 230 150", "click 1", "mouse 260 200", "click 1");
        assertEquals(List.of("[Chat] Now tracking [Stone Age]", "[Sound] minecraft:ui.button.click",
                "[Chat] No longer tracking [Stone Age]", "[Sound] minecraft:ui.button.click"),
                out.lines().filter(l -> l.contains(" tracking") || l.startsWith("[Sound]")).toList());
        // The color at this point is present while the quest is tracked in shot 0 and gone after
        // untracking in shot 1.
        assertEquals(0xFFAA00, rgb(0, 161, 143));
        assertTrue(rgb(1, 161, 143) != 0xFFAA00);
    }

    @Test
    void hoverPanelShowsHintRequirementsAndReward() {
        // Hovering the tracked quest shows a compact panel. Turning shift on switches it to all
        // requirements and removes the Shift hint.
        play(dir, "/cairn track minecraft:husbandry/balanced_diet", "screen advancements", "mouse 190 50", "click 0",
                "mouse 170 180", "shot", "shift on", "shot");
        for (String text : List.of("Right-click to stop tracking", "\u2022 Eat or drink: Cooked Beef", "\u2022 and 1 more",
                "Reward: +100 XP", "Shift: all requirements")) {
            assertTrue(shot(0).contains(text), shot(0));
        }
        assertTrue(shot(1).contains("\u2022 Eat or drink: Golden Apple") && !shot(1).contains("Shift:"), shot(1));
    }

    @Test
    void panelSitsBelowOrAboveTheTitleBoxAndDetailsAreAskedOnce() {
        // The first hover puts the panel below the title box, and the second above it. Shots 1 to
        // 3 repeat the same hover.
        String out = play(dir, "screen advancements", "mouse 170 150", "shot", "mouse 300 175", "shot", "shot", "shot");
        assertTrue(shot(0).contains("165 189 Right-click to track"), shot(0));
        assertTrue(shot(3).contains("293 119 Right-click to track\n293 129 \u2022 Enter: The Nether\n293 139 Reward: +10 XP"),
                shot(3));
        // Three frames of hovering enter_the_nether must request its details only once.
        assertEquals(1, count(out, "details received for minecraft:story/enter_the_nether"), out);
    }

    @Test
    void toastShowsTheRewardUntilItsTimeIsUp() {
        // The toast is still there after 2000 ms and gone after a further 3000.
        play(dir, "/advancement grant @s only minecraft:story/smelt_iron", "shot", "wait 2000", "shot", "wait 3000", "shot");
        assertEquals("350 7 Quest complete!\n350 18 +50 XP, 2 Bread\n", shot(0));
        assertEquals(shot(0), shot(1));
        assertEquals("", shot(2));
    }

    @Test
    void advancementResetDropsCachedDetails() {
        // /reload resets advancements, which must drop the cached details, so the same hover asks
        // for them a second time.
        String out = play(dir, "screen advancements", "mouse 300 175", "shot", "/reload", "shot");
        assertEquals(2, count(out, "details received for minecraft:story/enter_the_nether"), out);
    }
}
