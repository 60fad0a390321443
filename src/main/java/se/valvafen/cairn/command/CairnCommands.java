/*
 * Builds the /cairn command tree for Brigadier and answers each subcommand by reading the quest
 * index, per-player tracking state, the shared ledger and the reward registry, then sending styled
 * chat lines back to the command source. Track and untrack change a player's tracked set through
 * QuestTracker and only push a sync to that player's client when the change took effect. The
 * rewards grant and reset branches need gamemaster permission and act on a list of target players.
 * Each handler returns an int that Brigadier reports as the command result, usually the number of
 * items affected or listed. All user-visible text goes through one helper that tries a translation
 * key under commands.cairn and falls back to English.
 */
package se.valvafen.cairn.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import se.valvafen.cairn.ModCommon;
import se.valvafen.cairn.network.CairnPayloads;
import se.valvafen.cairn.network.QuestNetwork;
import se.valvafen.cairn.player.CairnPlayerData;
import se.valvafen.cairn.player.SharedLedger;
import se.valvafen.cairn.quest.QuestDetailsText;
import se.valvafen.cairn.quest.QuestEntry;
import se.valvafen.cairn.quest.QuestIndex;
import se.valvafen.cairn.quest.QuestMessages;
import se.valvafen.cairn.quest.QuestTracker;
import se.valvafen.cairn.quest.SharedProgression;
import se.valvafen.cairn.reward.RewardManager;
import se.valvafen.cairn.reward.RewardRegistry;
import se.valvafen.cairn.reward.RewardSummary;

/**
 * Static holder for the command registration and its handlers; the private constructor keeps it
 * from being instantiated.
 */
public final class CairnCommands {

    /**
     * Number of quests shown per page by the namespace listing; changing it changes both the page
     * count and where each page starts.
     */
    private static final int PAGE_SIZE = 15;

    private CairnCommands() {
    }

    /**
     * Takes the signature of a command registration callback; the build context and selection are
     * accepted but not read here.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher,
                                CommandBuildContext context, Commands.CommandSelection selection) {
        // The list namespace argument is a single word, so a namespace containing characters
        // outside Brigadier's word set cannot be typed; page defaults to 1 and the integer(1)
        // bound rejects zero or negative pages before listNamespace runs.
        dispatcher.register(Commands.literal("cairn")
                .then(Commands.literal("list")
                        .executes(CairnCommands::listSummary)
                        .then(Commands.argument("namespace", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                        QuestIndex.get().namespaceCounts().keySet(), builder))
                                .executes(ctx -> listNamespace(ctx, 1))
                                .then(Commands.argument("page", IntegerArgumentType.integer(1))
                                        .executes(ctx -> listNamespace(ctx,
                                                IntegerArgumentType.getInteger(ctx, "page"))))))
                .then(Commands.literal("track")
                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                        QuestIndex.get().all().stream()
                                                .filter(QuestEntry::trackable)
                                                .map(QuestEntry::id), builder))
                                .executes(CairnCommands::track)))
                .then(Commands.literal("untrack")
                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                        CairnPlayerData.get(ctx.getSource().getServer())
                                                .state(ctx.getSource().getPlayerOrException().getUUID()).tracked(),
                                        builder))
                                .executes(CairnCommands::untrack)))
                .then(Commands.literal("tracked")
                        .executes(CairnCommands::listTracked))
                .then(Commands.literal("shared")
                        .executes(CairnCommands::sharedStatus))
                .then(Commands.literal("info")
                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                        QuestIndex.get().all().stream()
                                                .filter(QuestEntry::trackable)
                                                .map(QuestEntry::id), builder))
                                .executes(ctx -> info(ctx, false))
                                .then(Commands.literal("all")
                                        .executes(ctx -> info(ctx, true)))))
                .then(Commands.literal("rewards")
                        .executes(CairnCommands::listRewards)
                        .then(Commands.literal("grant")
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                                        QuestIndex.get().all().stream()
                                                                .map(QuestEntry::id), builder))
                                                .executes(CairnCommands::grantReward))))
                        .then(Commands.literal("reset")
                                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .then(Commands.argument("targets", EntityArgument.players())
                                        .then(Commands.argument("advancement", IdentifierArgument.id())
                                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggestResource(
                                                        QuestIndex.get().all().stream()
                                                                .map(QuestEntry::id), builder))
                                                .executes(CairnCommands::resetReward)))))
        );
    }

    /**
     * Succeeds only when the tracker reports TRACKED; every other result is sent as a failure with
     * the message QuestMessages builds for that result, and returns 0.
     */
    private static int track(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        Identifier id = IdentifierArgument.getId(ctx, "advancement");
        QuestTracker.TrackResult result = QuestTracker.track(player, id);
        MutableComponent message = QuestMessages.forTrackResult(result, id);

        if (result == QuestTracker.TrackResult.TRACKED) {
            ctx.getSource().sendSuccess(() -> message, false);
            // The client copy of the tracked list is refreshed only after a successful change, so
            // failed attempts cause no network traffic.
            QuestNetwork.syncTracked(player);
            return 1;
        }
        ctx.getSource().sendFailure(message);
        return 0;
    }

    /**
     * Mirrors track: QuestTracker.untrack reports whether the id was actually in the player's
     * tracked set, and only a real removal is synced and counted as success.
     */
    private static int untrack(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        Identifier id = IdentifierArgument.getId(ctx, "advancement");
        boolean removed = QuestTracker.untrack(player, id);
        MutableComponent message = QuestMessages.forUntrack(removed, id);

        if (removed) {
            ctx.getSource().sendSuccess(() -> message, false);
            QuestNetwork.syncTracked(player);
            return 1;
        }
        ctx.getSource().sendFailure(message);
        return 0;
    }

    /**
     * Needs a player source, because getPlayerOrException throws a command error for the console;
     * returns how many quests are tracked, which is 0 for an empty list.
     */
    private static int listTracked(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().getPlayerOrException();
        List<QuestTracker.TrackedQuest> tracked = QuestTracker.tracked(player);
        CommandSourceStack source = ctx.getSource();

        // The header pairs the current count with the configured MAX_TRACKED limit, for example
        // "Tracking 3 of 5 quests".
        source.sendSuccess(() -> text("tracked.header", "Tracking %s of %s quests",
                tracked.size(), ModCommon.MAX_TRACKED.getValue())
                .withStyle(ChatFormatting.GOLD), false);

        for (QuestTracker.TrackedQuest quest : tracked) {
            AdvancementProgress progress = quest.progress();
            Component progressText = progress.getProgressText();
            MutableComponent line = Component.literal("  ")
                    .append(quest.entry().title().copy().withStyle(ChatFormatting.WHITE));
            // getProgressText can yield null, so the progress part is skipped rather than
            // appended.
            if (progressText != null) {
                line.append(" ").append(progressText.copy().withStyle(ChatFormatting.GRAY));
            }
            line.append(Component.literal("  " + quest.entry().id()).withStyle(ChatFormatting.DARK_GRAY));
            source.sendSuccess(() -> line, false);
        }
        // The header is always sent, even with nothing tracked, so an empty list still gives
        // feedback.
        return tracked.size();
    }

    /**
     * Clears the granted-reward record for one advancement on each target player and counts only
     * players whose record actually changed; targets with nothing recorded are not counted.
     */
    private static int resetReward(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Identifier id = IdentifierArgument.getId(ctx, "advancement");
        CairnPlayerData data = CairnPlayerData.get(ctx.getSource().getServer());

        int count = 0;
        for (ServerPlayer player : EntityArgument.getPlayers(ctx, "targets")) {
            if (data.clearGranted(player.getUUID(), id)) {
                count++;
            }
        }
        // Copied into a final local because the feedback lambda cannot capture the mutated
        // counter.
        int reset = count;
        // The true flag also reports this admin action to other operators and the server log.
        ctx.getSource().sendSuccess(
                () -> text("reset", "Reset the reward for %s for %s player(s)", id.toString(), reset), true);
        return reset;
    }

    /**
     * Prints a summary header, then one line per reward entry with its source tag, and returns how
     * many entries were listed after overrides are removed.
     */
    private static int listRewards(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        RewardRegistry registry = RewardRegistry.get();
        MinecraftServer server = source.getServer();
        boolean defaults = ModCommon.DEFAULT_REWARDS.getValue();

        source.sendSuccess(() -> text("rewards", "%s datapack rewards, %s bundled rewards, default XP %s",
                registry.datapack().size(), registry.bundled().size(),
                defaults ? text("rewards.on", "on") : text("rewards.off", "off"))
                .withStyle(ChatFormatting.GOLD), false);

        int listed = 0;
        // Datapack entries are walked first, so when both sources define a reward for the same id
        // only the datapack line appears.
        for (RewardRegistry.Source origin : List.of(RewardRegistry.Source.DATAPACK, RewardRegistry.Source.BUNDLED)) {
            Map<Identifier, AdvancementRewards> rewards = origin == RewardRegistry.Source.DATAPACK
                    ? registry.datapack() : registry.bundled();
            for (var entry : rewards.entrySet()) {
                // A datapack reward replaces the bundled one for the same advancement
                if (origin == RewardRegistry.Source.BUNDLED && registry.datapack().containsKey(entry.getKey())) {
                    continue;
                }
                // A null text means the reward has nothing visible to summarize, which is shown as
                // "(nothing visible)".
                MutableComponent summary = RewardSummary.of(server, entry.getValue()).text();
                source.sendSuccess(() -> Component.literal("  " + entry.getKey() + " ")
                        .append(summary != null ? summary.withStyle(ChatFormatting.GRAY)
                                : text("reward.nothing", "(nothing visible)").withStyle(ChatFormatting.DARK_GRAY))
                        .append(" ").append(sourceTag(origin)), false);
                listed++;
            }
        }

        // The default-XP line is only relevant when default rewards are enabled; it is not counted
        // in the returned number.
        if (defaults) {
            source.sendSuccess(() -> Component.literal("  ")
                    .append(text("rewards.defaults",
                            "Everything else displayed: task %s XP, goal %s XP, challenge %s XP (hidden x%s)",
                            ModCommon.DEFAULT_XP_TASK.getValue(), ModCommon.DEFAULT_XP_GOAL.getValue(),
                            ModCommon.DEFAULT_XP_CHALLENGE.getValue(), ModCommon.DEFAULT_XP_HIDDEN_MULTIPLIER.getValue())
                            .withStyle(ChatFormatting.GRAY)), false);
        }
        return listed;
    }

    /**
     * Reports ledger sizes whether or not shared progression is currently enabled, since the
     * ledger keeps what it recorded earlier.
     */
    private static int sharedStatus(CommandContext<CommandSourceStack> ctx) {
        SharedLedger ledger = SharedLedger.get(ctx.getSource().getServer());
        int criteria = ledger.criteriaCount();
        int advancements = ledger.earned().size();
        boolean on = SharedProgression.enabled();

        ctx.getSource().sendSuccess(() -> (on
                ? text("shared.on", "Shared progression is on: %s criteria across %s advancements in the ledger",
                        criteria, advancements)
                : text("shared.off", "Shared progression is off (%s criteria across %s advancements remembered from earlier)",
                        criteria, advancements))
                .withStyle(ChatFormatting.GOLD), false);
        // Returns the criteria count, not the advancement count.
        return criteria;
    }

    /**
     * Turns the enum name into a lowercase tag such as "[datapack]"; Locale.ROOT keeps the
     * lowercasing independent of the server's locale.
     */
    private static Component sourceTag(RewardRegistry.Source source) {
        return text("rewards.source", "[%s]", source.name().toLowerCase(Locale.ROOT))
                .withStyle(ChatFormatting.DARK_GRAY);
    }

    /**
     * Works from the console too: getPlayer returns null there, and then progress, tracked state
     * and completion are treated as absent.
     */
    private static int info(CommandContext<CommandSourceStack> ctx, boolean all) {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player = source.getPlayer();
        Identifier id = IdentifierArgument.getId(ctx, "advancement");

        // Any id in the index is accepted here, even though the suggestions only offer trackable
        // ones.
        QuestEntry entry = QuestIndex.get().get(id).orElse(null);
        if (entry == null) {
            source.sendFailure(text("track.unknown", "%s is not a known quest", id.toString()));
            return 0;
        }

        // getOrStartProgress returns progress for this advancement, creating an entry if the
        // player has none yet.
        AdvancementProgress progress = player == null ? null
                : player.getAdvancements().getOrStartProgress(entry.holder());
        boolean tracked = player != null
                && CairnPlayerData.get(source.getServer()).state(player.getUUID()).isTracked(id);

        MutableComponent header = entry.title().copy().withStyle(ChatFormatting.GOLD);
        if (tracked) {
            header.append(" ").append(text("info.tracked", "(tracked)").withStyle(ChatFormatting.YELLOW));
        }
        source.sendSuccess(() -> header, false);

        // Advancements without display data have no description, so that line is simply omitted.
        entry.holder().value().display().ifPresent(display -> source.sendSuccess(
                () -> Component.literal("  ").append(display.getDescription().copy()
                        .withStyle(ChatFormatting.GRAY)), false));

        // Completion takes priority over the progress text, so a finished quest shows "Completed"
        // rather than a fraction.
        boolean done = progress != null && progress.isDone();
        Component progressText = progress == null ? null : progress.getProgressText();
        if (done) {
            source.sendSuccess(() -> Component.literal("  ")
                    .append(text("info.done", "Completed").withStyle(ChatFormatting.GREEN)), false);
        } else if (progressText != null) {
            source.sendSuccess(() -> Component.literal("  ")
                    .append(text("info.progress", "Progress: %s", progressText)
                            .withStyle(ChatFormatting.GRAY)), false);
        }

        // Requirement and reward lines are built from the same details used for the network
        // payload, so chat and client screens describe a quest alike.
        CairnPayloads.QuestDetails details = QuestNetwork.details(source.getServer(), entry);
        // The all flag decides whether QuestDetailsText returns every requirement or a shortened
        // set; done is passed so completed quests can be rendered accordingly.
        for (Component line : QuestDetailsText.requirementLines(details, progress, done, all)) {
            source.sendSuccess(() -> Component.literal("  ").append(line), false);
        }
        // The hint only appears in the short form and only when hasMore reports requirements left
        // out.
        if (!all && QuestDetailsText.hasMore(details, progress)) {
            source.sendSuccess(() -> Component.literal("  ")
                    .append(text("info.all_hint", "Add \"all\" to list every requirement")
                            .withStyle(ChatFormatting.DARK_GRAY)), false);
        }

        // A null reward line from QuestDetailsText is replaced by "Reward: none".
        Component reward = QuestDetailsText.rewardLine(details);
        MutableComponent rewardLine = Component.literal("  ")
                .append(reward != null ? reward
                        : text("info.no_reward", "Reward: none").withStyle(ChatFormatting.DARK_GRAY));
        // The source tag is added only when the registry has an effective reward for this id.
        RewardRegistry.get().effective(id).ifPresent(r ->
                rewardLine.append(" ").append(sourceTag(r.source())));
        source.sendSuccess(() -> rewardLine, false);
        return 1;
    }

    /**
     * Looks up the effective reward first and fails with 0 when none exists, so no target is
     * touched in that case.
     */
    private static int grantReward(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Identifier id = IdentifierArgument.getId(ctx, "advancement");
        CommandSourceStack source = ctx.getSource();

        RewardRegistry.Reward reward = RewardRegistry.get().effective(id).orElse(null);
        if (reward == null) {
            source.sendFailure(text("no_reward", "No Cairn reward is attached to %s", id.toString()));
            return 0;
        }
        AdvancementHolder holder = QuestIndex.get().get(id).orElseThrow().holder();

        int count = 0;
        // Every target is counted, because RewardManager.grant returns nothing to say whether it
        // applied.
        for (ServerPlayer player : EntityArgument.getPlayers(ctx, "targets")) {
            RewardManager.grant(player, holder, reward.rewards());
            count++;
        }
        // Final copy so the feedback lambda can capture the count.
        int granted = count;

        source.sendSuccess(() -> text("granted", "Granted the reward for %s to %s player(s)", id.toString(), granted), true);
        return granted;
    }

    /**
     * Prints index totals, then one line per namespace with its quest count, and returns the total
     * number of known quests.
     */
    private static int listSummary(CommandContext<CommandSourceStack> ctx) {
        QuestIndex index = QuestIndex.get();
        CommandSourceStack source = ctx.getSource();

        // The skipped figure comes from the index and counts advancements it left out of the quest
        // list.
        source.sendSuccess(() -> text("summary",
                "Cairn knows %s quests (%s trackable) across %s namespaces, %s advancements skipped",
                index.all().size(), index.trackableCount(), index.namespaceCounts().size(), index.skipped())
                .withStyle(ChatFormatting.GOLD), false);

        for (var entry : index.namespaceCounts().entrySet()) {
            source.sendSuccess(() -> Component.literal("  " + entry.getKey() + ": " + entry.getValue()), false);
        }
        return index.all().size();
    }

    /**
     * Filters the whole index to one namespace on every call and sorts by path, so page contents
     * stay stable between calls while the index is unchanged.
     */
    private static int listNamespace(CommandContext<CommandSourceStack> ctx, int page) {
        String namespace = StringArgumentType.getString(ctx, "namespace");
        CommandSourceStack source = ctx.getSource();

        List<QuestEntry> entries = QuestIndex.get().all().stream()
                .filter(entry -> entry.id().getNamespace().equals(namespace))
                .sorted(Comparator.comparing(entry -> entry.id().getPath()))
                .toList();

        // An unknown namespace and a namespace with no quests look the same to the user.
        if (entries.isEmpty()) {
            source.sendFailure(text("no_namespace", "No quests in namespace %s", namespace));
            return 0;
        }

        // Ceiling division: 31 entries give (31 + 14) / 15 = 3 pages, and exactly 30 entries give
        // 2.
        int pages = (entries.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        // page is at least 1 from the argument bound, so only the upper limit needs checking here.
        if (page > pages) {
            source.sendFailure(text("no_page", "Page %s does not exist, there are %s pages", page, pages));
            return 0;
        }

        source.sendSuccess(() -> text("page_header", "%s: %s quests, page %s of %s",
                namespace, entries.size(), page, pages).withStyle(ChatFormatting.GOLD), false);

        // For page 3 of 31 entries, from is 30 and the end is min(45, 31) = 31, so a single quest
        // is shown.
        int from = (page - 1) * PAGE_SIZE;
        for (QuestEntry entry : entries.subList(from, Math.min(from + PAGE_SIZE, entries.size()))) {
            source.sendSuccess(() -> describe(entry), false);
        }
        // Returns the namespace's total quest count, not the number of lines shown on this page.
        return entries.size();
    }

    /**
     * Recipe advancements are tagged first, then entries that are not trackable, and only the rest
     * show their title.
     */
    private static Component describe(QuestEntry entry) {
        MutableComponent line = Component.literal("  " + entry.id().getPath() + " ");
        if (entry.recipe()) {
            line.append(text("tag.recipe", "[recipe]").withStyle(ChatFormatting.DARK_GRAY));
        } else if (!entry.trackable()) {
            line.append(text("tag.hidden", "[no display]").withStyle(ChatFormatting.DARK_GRAY));
        } else {
            line.append(entry.title().copy().withStyle(ChatFormatting.GRAY));
        }
        return line;
    }

    /**
     * Every key gets the commands.cairn prefix; clients without that translation see the English
     * fallback with the same argument placeholders.
     */
    private static MutableComponent text(String key, String fallback, Object... args) {
        return Component.translatableWithFallback("commands.cairn." + key, fallback, args);
    }
}
