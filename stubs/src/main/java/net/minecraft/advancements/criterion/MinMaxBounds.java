// Plain stand-in for Minecraft 26.1's MinMaxBounds (only what Cairn calls): optional number bounds.
package net.minecraft.advancements.criterion;

import java.util.Optional;

public interface MinMaxBounds {
    record Ints(Optional<Integer> min, Optional<Integer> max) implements MinMaxBounds {
        public static final Ints ANY = new Ints(Optional.empty(), Optional.empty());

        public static Ints atLeast(int min) {
            return new Ints(Optional.of(min), Optional.empty());
        }
    }
}
