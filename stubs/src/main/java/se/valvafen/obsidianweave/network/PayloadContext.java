// Plain stand-in for ObsidianWeave's PayloadContext: the receiving side's player; tasks run at once.
package se.valvafen.obsidianweave.network;

import org.jspecify.annotations.Nullable;

public record PayloadContext(@Nullable Object player) {
    public void execute(Runnable task) {
        task.run();
    }
}
