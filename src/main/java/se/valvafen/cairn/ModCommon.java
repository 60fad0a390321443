/*
 * Sets up the shared side of the mod by registering the "cairn" config and tying server events to
 * the quest index, the reward registry and the quest network. Server start rebuilds quest and
 * reward data, and server stop clears both. A datapack sync that targets no particular player
 * rebuilds the data and re-sends the tracked list to every online player. A player joining gets
 * the shared-progression handling and then a tracked-list sync. All config fields are assigned
 * inside the builder callback that load() passes to registerConfig.
 */
package se.valvafen.cairn;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import se.valvafen.cairn.command.CairnCommands;
import se.valvafen.cairn.data.Constants;
import se.valvafen.cairn.network.QuestNetwork;
import se.valvafen.cairn.quest.QuestIndex;
import se.valvafen.cairn.quest.SharedProgression;
import se.valvafen.cairn.reward.RewardRegistry;
import se.valvafen.cairn.util.Reference;
import se.valvafen.obsidianweave.data.ConfigEntry;
import se.valvafen.obsidianweave.data.ConfigHolder;
import se.valvafen.obsidianweave.event.ModEvents;

public class ModCommon {
    /**
     * Handle returned by registerConfig. It stays null until load() has run, like every
     * ConfigEntry field below it.
     */
    public static ConfigHolder CONFIG;

    // quest source
    public static ConfigEntry<Boolean> INCLUDE_RECIPE_ADVANCEMENTS;

    // tracking
    public static ConfigEntry<Integer> MAX_TRACKED;
    public static ConfigEntry<Boolean> AUTO_TRACK_NEXT_CHILD;

    // HUD
    public static ConfigEntry<String> HUD_CORNER;
    public static ConfigEntry<Integer> HUD_OFFSET_X;
    public static ConfigEntry<Integer> HUD_OFFSET_Y;
    public static ConfigEntry<Integer> HUD_MAX_ROWS;
    public static ConfigEntry<Boolean> HUD_SHOW_PROGRESS;
    public static ConfigEntry<Boolean> HUD_SHOW_DESCRIPTION;
    public static ConfigEntry<Integer> HUD_REQUIREMENT_LINES;

    // rewards
    public static ConfigEntry<Boolean> DEFAULT_REWARDS;
    public static ConfigEntry<Integer> DEFAULT_XP_TASK;
    public static ConfigEntry<Integer> DEFAULT_XP_GOAL;
    public static ConfigEntry<Integer> DEFAULT_XP_CHALLENGE;
    public static ConfigEntry<Double> DEFAULT_XP_HIDDEN_MULTIPLIER;
    public static ConfigEntry<Boolean> BUNDLED_REWARDS;

    // progression
    public static ConfigEntry<Boolean> SHARED_PROGRESSION;

    /**
     * load() runs before any listener is registered, so the config entries are defined before the
     * event hooks and the network registration happen.
     */
    public static void init() {
        Constants.LOG.info("Loading {} (ID: {}), version {}", Reference.NAME, Reference.MOD_ID, Reference.VERSION);
        load();

        ModEvents.SERVER_STARTED.register(ModCommon::rebuildData);
        // Only a sync with a null player causes the rebuild and the full re-send. A sync aimed at
        // one player does nothing here.
        ModEvents.DATAPACK_SYNC.register((server, player) -> {
            if (player == null) {
                rebuildData(server);
                for (ServerPlayer online : server.getPlayerList().getPlayers()) {
                    QuestNetwork.syncTracked(online);
                }
            }
        });
        // Both static stores are cleared on stop so nothing from a stopped server stays in them.
        ModEvents.SERVER_STOPPING.register(server -> {
            QuestIndex.clear();
            RewardRegistry.clear();
        });
        ModEvents.REGISTER_COMMANDS.register(CairnCommands::register);

        // onJoin runs before syncTracked, so whatever it changes is already in place when the
        // player's tracked list is sent.
        ModEvents.PLAYER_JOIN.register(player -> {
            SharedProgression.onJoin(player);
            QuestNetwork.syncTracked(player);
        });

        QuestNetwork.register();
    }

    /**
     * Shared by server start and the full datapack sync. The quest index is rebuilt first, then
     * rewards are reloaded.
     */
    private static void rebuildData(MinecraftServer server) {
        QuestIndex.rebuild(server);
        RewardRegistry.reload(server);
    }

    private static void load() {
        // Each define pairs a key with its default, and the default's type fixes the entry's type.
        // For example, 1.5 gives a Double entry and 5 gives an Integer entry.
        CONFIG = se.valvafen.obsidianweave.ModCommon.registerConfig("cairn", builder -> {
            INCLUDE_RECIPE_ADVANCEMENTS = builder.define("include_recipe_advancements", true);

            MAX_TRACKED = builder.define("max_tracked", 5);
            AUTO_TRACK_NEXT_CHILD = builder.define("auto_track_next_child", true);

            HUD_CORNER = builder.define("hud_corner", "top_left");
            HUD_OFFSET_X = builder.define("hud_offset_x", 4);
            HUD_OFFSET_Y = builder.define("hud_offset_y", 4);
            HUD_MAX_ROWS = builder.define("hud_max_rows", 5);
            HUD_SHOW_PROGRESS = builder.define("hud_show_progress", true);
            HUD_SHOW_DESCRIPTION = builder.define("hud_show_description", false);
            HUD_REQUIREMENT_LINES = builder.define("hud_requirement_lines", 2);

            DEFAULT_REWARDS = builder.define("default_rewards", true);
            DEFAULT_XP_TASK = builder.define("default_xp_task", 10);
            DEFAULT_XP_GOAL = builder.define("default_xp_goal", 30);
            DEFAULT_XP_CHALLENGE = builder.define("default_xp_challenge", 100);
            DEFAULT_XP_HIDDEN_MULTIPLIER = builder.define("default_xp_hidden_multiplier", 1.5);
            BUNDLED_REWARDS = builder.define("bundled_rewards", true);

            SHARED_PROGRESSION = builder.define("shared_progression", false);
        });
    }
}
