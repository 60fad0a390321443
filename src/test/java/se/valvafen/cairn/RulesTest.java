/*
 * Unit checks that call the mod's classes directly instead of playing the game. They cover how
 * exclusion patterns load and merge across packs, the player data codec, and the requirement lines
 * QuestDetailsText builds for compact and expanded views.
 */
package se.valvafen.cairn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.cairn.player.CairnPlayerData;
import se.valvafen.cairn.quest.ExclusionRules;
import se.valvafen.cairn.quest.QuestDetailsText;
import se.valvafen.cairn.reward.RewardSummary;

class RulesTest {
    /**
     * Exclusion files live under the x namespace, and both packs use the same relative paths so
     * that pack b overlays pack a.
     */
    private static final String DIR = "data/x/cairn/exclusions/";

    @Test
    void exclusionPatternsAcrossPacks(@TempDir Path a, @TempDir Path b) {
        // The values are an exact id, a namespace wildcard, a path-prefix wildcard, a value with
        // no namespace and one with an empty namespace.
        Game.write(a, DIR + "keep.json", "{\"values\": [\"x:gone\", \"y:*\", \"z:dir/*\", \"nons\", \":empty\"]}");
        Game.write(a, DIR + "swap.json", "{\"values\": [\"x:old\"]}");
        Game.write(b, DIR + "swap.json", "{\"replace\": true, \"values\": [\"x:new\"]}");
        // no values: skipped, so its replace clears nothing
        Game.write(b, DIR + "keep.json", "{\"replace\": true}");
        // Pack b comes after pack a, so b's swap.json with replace drops x:old and keeps only
        // x:new.
        ExclusionRules rules = ExclusionRules.load(new MultiPackResourceManager(
                List.of(new PackResources("a", a), new PackResources("b", b))));
        assertEquals(4, rules.size());
        for (String id : List.of("x:gone", "x:new", "y:any/thing", "z:dir/a", "z:dir/a/b")) {
            assertTrue(rules.isExcluded(Identifier.parse(id)), id);
        }
        for (String id : List.of("x:gone2", "x:old", "z:dir", "z:dirt/a", "minecraft:nons")) {
            assertFalse(rules.isExcluded(Identifier.parse(id)), id);
        }
    }

    @Test
    void playerDataLoadsDeduplicatedAndSavesInOrder() {
        UUID id = UUID.randomUUID();
        var codec = CairnPlayerData.TYPE.codec();
        // The duplicate a:q in the saved list is dropped and the first order is kept.
        CairnPlayerData data = codec.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"" + id + "\": {\"tracked\": [\"a:q\", \"b:q\", \"a:q\"], \"granted\": [\"c:q\"]}}")).result().orElseThrow();
        assertEquals(List.of(Identifier.parse("a:q"), Identifier.parse("b:q")), data.state(id).tracked());
        assertTrue(data.state(id).isGranted(Identifier.parse("c:q")));
        // Tracking a quest already on the list returns false and leaves the data clean. A new
        // quest returns true and marks it dirty.
        assertFalse(data.track(id, Identifier.parse("b:q")) || data.isDirty());
        assertTrue(data.track(id, Identifier.parse("d:q")) && data.isDirty());
        // The saved JSON keeps the tracking order, with the new quest appended at the end.
        assertEquals("{\"" + id + "\":{\"tracked\":[\"a:q\",\"b:q\",\"d:q\"],\"granted\":[\"c:q\"]}}",
                codec.encodeStart(JsonOps.INSTANCE, data).result().orElseThrow().toString());
    }

    @Test
    void detailsCompactAndExpanded() {
        List<CairnPayloads.Requirement> reqs = new ArrayList<>();
        List<Component> groups = new ArrayList<>();
        List<List<String>> names = new ArrayList<>();
        // Eight groups with one criterion each; the loop variable is also the group index of each
        // requirement.
        for (int g = 0; g < 8; g++) {
            reqs.add(new CairnPayloads.Requirement("c" + g, g, Component.literal("r" + g)));
            groups.add(Component.literal("g" + g));
            names.add(new ArrayList<>(List.of("c" + g)));
        }
        // "alt" is a second way to meet group 0. It is listed right after r0 and added to that
        // group's names.
        reqs.add(1, new CairnPayloads.Requirement("alt", 0, Component.literal("alt")));
        names.getFirst().add("alt");
        AdvancementProgress progress = new AdvancementProgress();
        progress.update(new AdvancementRequirements(names));
        // Granting c0 completes group 0 and no other group.
        progress.grantProgress("c0");
        var details = new CairnPayloads.QuestDetails(Identifier.parse("x:q"), reqs, groups, RewardSummary.NONE);

        // The compact view leaves out the done group g0, shows six pending groups, folds the
        // seventh into "and 1 more" and ends with a 1-of-8 tally.
        List<Component> compact = QuestDetailsText.requirementLines(details, progress, false, false);
        assertEquals(List.of("\u2022 g1", "\u2022 g2", "\u2022 g3", "\u2022 g4", "\u2022 g5", "\u2022 g6",
                "\u2022 and 1 more", "\u2714 1 of 8 done"), compact.stream().map(Component::getString).toList());
        // With no progress but the done flag set, only the tally is shown, with all 8 groups done.
        assertEquals(List.of("\u2714 8 of 8 done"),
                QuestDetailsText.requirementLines(details, null, true, false).stream().map(Component::getString).toList());
        // The expanded view has one line for each of the 9 requirements. r0 is done (green), alt
        // is no longer needed (dark gray) and r1 is pending (gray).
        List<Component> expanded = QuestDetailsText.requirementLines(details, progress, false, true);
        assertEquals(9, expanded.size());
        assertEquals("\u2714 r0", expanded.get(0).getString());
        assertEquals(List.of(ChatFormatting.GREEN, ChatFormatting.DARK_GRAY, ChatFormatting.GRAY),
                expanded.subList(0, 3).stream().map(line -> line.getStyle().color()).toList());
        assertTrue(QuestDetailsText.hasMore(details, null));

        // With two groups there is nothing to fold without progress. Once progress is given,
        // hasMore turns true.
        var small = new CairnPayloads.QuestDetails(details.id(), List.of(reqs.get(0), reqs.get(2)), groups.subList(0, 2),
                RewardSummary.NONE);
        assertFalse(QuestDetailsText.hasMore(small, null));
        assertTrue(QuestDetailsText.hasMore(small, progress));
    }
}
