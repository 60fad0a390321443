// Plain stand-in for Minecraft 26.1's ServerPlayer (only what Cairn and the stand-ins call): an online player.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlayer {
    private static final Logger LOG = LoggerFactory.getLogger("Player");

    private final MinecraftServer server;
    private final GameProfile profile;
    private final boolean localClient;
    private final PlayerAdvancements advancements;
    private final Set<Identifier> recipes = new HashSet<>();
    public int totalExperience;

    public ServerPlayer(MinecraftServer server, GameProfile profile, boolean localClient, PlayerAdvancements advancements) {
        this.server = server;
        this.profile = profile;
        this.localClient = localClient;
        this.advancements = advancements;
    }

    public UUID getUUID() {
        return profile.id();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    /**
     * Always the overworld, unlike Minecraft, where this gives the dimension the player is in at
     * the moment.
     */
    public ServerLevel level() {
        return server.overworld();
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** True for the player of the local client (the one with the mod). */
    public boolean isLocalClient() {
        return localClient;
    }

    public void sendSystemMessage(Component message) {
        System.out.println((localClient ? "[Chat] " : "[Chat to " + profile.name() + "] ") + message.getString());
    }

    public void giveExperiencePoints(int amount) {
        if (amount == 0) {
            return;
        }
        totalExperience += amount;
        LOG.info("{} gained {} experience (total {})", profile.name(), amount, totalExperience);
    }

    /**
     * Only logs and reports success, unlike Minecraft, which puts the stack into the inventory and
     * returns false when it does not all fit.
     */
    public boolean addItem(ItemStack stack) {
        LOG.info("{} received {} {}", profile.name(), stack.getCount(), stack.getHoverName().getString());
        return true;
    }

    public int awardRecipes(Collection<Identifier> ids) {
        int count = 0;
        for (Identifier id : ids) {
            if (recipes.add(id)) {
                LOG.info("{} unlocked recipe {}", profile.name(), id);
                count++;
            }
        }
        return count;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.getPlayerList().isOp(this) ? 4 : 0);
    }
}
