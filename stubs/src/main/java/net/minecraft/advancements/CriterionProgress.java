// Plain stand-in for Minecraft 26.1's CriterionProgress (only what Cairn and the stand-ins call): whether one criterion is obtained.
package net.minecraft.advancements;

public final class CriterionProgress {
    private boolean done;

    public boolean isDone() {
        return done;
    }

    public void grant() {
        done = true;
    }
}
