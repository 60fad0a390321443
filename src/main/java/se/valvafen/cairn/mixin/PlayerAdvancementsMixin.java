package se.valvafen.cairn.mixin;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import se.valvafen.cairn.quest.SharedProgression;
import se.valvafen.cairn.reward.RewardManager;

/**
 * Hooks every award that actually changed progress: a now-completed advancement triggers its reward, and every
 * award is passed on to shared progression.
 */
@Mixin(PlayerAdvancements.class)
public abstract class PlayerAdvancementsMixin {
    @Shadow(remap = false)
    private ServerPlayer player;

    @Shadow(remap = false)
    public abstract AdvancementProgress getOrStartProgress(AdvancementHolder advancement);

    /** Whether each award under way found its advancement already done; awards can nest. */
    @Unique
    private final Deque<Boolean> cairn$wasDone = new ArrayDeque<>();

    @Inject(method = "award", at = @At("HEAD"), remap = false)
    private void cairn$beforeAward(AdvancementHolder advancement, String criterion, CallbackInfoReturnable<Boolean> cir) {
        this.cairn$wasDone.push(this.getOrStartProgress(advancement).isDone());
    }

    /**
     * Runs at return, so both the award result and the progress after the award are visible.
     */
    @Inject(method = "award", at = @At("RETURN"), remap = false)
    private void cairn$onAward(AdvancementHolder advancement, String criterion, CallbackInfoReturnable<Boolean> cir) {
        final boolean wasDone = this.cairn$wasDone.pop();
        // False means this award changed nothing, so neither the reward nor shared progression
        // fires.
        if (!cir.getReturnValueZ()) {
            return;
        }

        // Progress is read after the award, so the criterion that completes the advancement counts
        // toward isDone; an advancement that was done before, such as one with alternative
        // criteria, is not completed again.
        if (!wasDone && this.getOrStartProgress(advancement).isDone()) {
            RewardManager.onAdvancementCompleted(this.player, advancement);
        }

        SharedProgression.onAwarded(this.player, advancement, criterion);
    }
}
