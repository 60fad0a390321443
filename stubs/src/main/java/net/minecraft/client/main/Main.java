// Plain stand-in for Minecraft 26.1's client main: starts the integrated server and the client, then plays console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;

import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;
import org.slf4j.LoggerFactory;

import standin.loader.Launch;

public final class Main {
    private static final String USAGE = "Usage: /<command> | as <player>|console /<command> | join <name> | leave <name>"
            + " | complete <partial command> | screen advancements|close | mouse <x> <y> | click <button>"
            + " | shift on|off | screenshot <file.png> | wait <ms> | stop";

    private Main() {
    }

    /** Arguments: --gameDir DIR [--username NAME] [--neoforge]. Returns at "stop" or the end of standard input. */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(".");
        String name = "Player";
        boolean neoforge = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--username" -> name = args[++i];
                case "--neoforge" -> neoforge = true;
                // Unknown options stop the run here, whereas Minecraft's main ignores options it
                // does not know and logs them.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Launch.setGameDir(gameDir);
        Launch.loadMods(neoforge);
        MinecraftServer server = new MinecraftServer(gameDir);
        server.start();
        try {
            Minecraft minecraft = new Minecraft();
            minecraft.connect(new ClientPacketListener(minecraft));
            minecraft.player = new LocalPlayer(name);
            server.getPlayerList().placeNewPlayer(name, true);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // Console lines drive the game here; Minecraft's main opens a window and runs the
            // client loop until the game is closed.
            for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
                try {
                    run(server, minecraft, line.stripLeading());
                } catch (NumberFormatException e) {
                    System.out.println(USAGE);
                } catch (RuntimeException e) {
                    LoggerFactory.getLogger("Console").error("Failed to run '{}'", line, e);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void run(MinecraftServer server, Minecraft minecraft, String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            command(server.getPlayerList().getLocalPlayer(), server, line);
            return;
        }
        String[] words = line.strip().split("\\s+");
        int needed = switch (words[0]) {
            case "complete" -> 1;
            case "as", "mouse" -> 3;
            default -> 2;
        };
        if (words.length < needed) {
            System.out.println(USAGE);
            return;
        }
        switch (words[0]) {
            case "as" -> {
                String command = line.strip().split("\\s+", 3)[2];
                if (!command.startsWith("/")) {
                    System.out.println(USAGE);
                } else if (words[1].equals("console")) {
                    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
                } else {
                    command(player(server, words[1]), server, command);
                }
            }
            case "join" -> {
                if (server.getPlayerList().getPlayerByName(words[1]) != null) {
                    System.out.println(words[1] + " is already online");
                } else {
                    server.getPlayerList().placeNewPlayer(words[1], false);
                }
            }
            case "leave" -> {
                ServerPlayer player = player(server, words[1]);
                if (player != null && player.isLocalClient()) {
                    System.out.println("The local player can't leave; use stop");
                } else if (player != null) {
                    server.getPlayerList().remove(player);
                }
            }
            case "complete" -> complete(server, line.substring("complete".length()).stripLeading());
            case "screen" -> {
                if (words[1].equals("close")) {
                    minecraft.setScreen(null);
                } else if (words[1].equals("advancements") && minecraft.getConnection() != null) {
                    minecraft.setScreen(new AdvancementsScreen(minecraft.getConnection().getAdvancements()));
                } else {
                    System.out.println(USAGE);
                }
            }
            case "mouse" -> minecraft.mouseMoved(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "click" -> minecraft.click(Integer.parseInt(words[1]));
            case "shift" -> minecraft.setShiftDown(words[1].equals("on"));
            case "screenshot" -> minecraft.screenshot(Path.of(words[1]));
            case "wait" -> minecraft.tick(Long.parseLong(words[1]));
            default -> System.out.println(USAGE);
        }
    }

    private static @Nullable ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) {
            System.out.println("No player named " + name + " is online");
        }
        return player;
    }

    private static void command(@Nullable ServerPlayer player, MinecraftServer server, String command) {
        if (player != null) {
            server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command.strip());
        }
    }

    /** Prints the suggestions for a partial command, as the local player's chat box would offer them. */
    private static void complete(MinecraftServer server, String partial) {
        ServerPlayer player = server.getPlayerList().getLocalPlayer();
        CommandSourceStack source = player != null ? player.createCommandSourceStack() : server.createCommandSourceStack();
        String input = partial.startsWith("/") ? partial.substring(1) : partial;
        for (Suggestion suggestion : server.getCommands().getDispatcher().getCompletionSuggestions(input, source).join().getList()) {
            System.out.println("[Suggest] " + suggestion.getText());
        }
    }
}
