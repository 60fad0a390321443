// Plain stand-in for Minecraft 26.1's HolderSet (only what Cairn calls): a list of holders, maybe named by a tag.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    Stream<Holder<T>> stream();

    Optional<TagKey<T>> unwrapKey();

    static <T> HolderSet<T> direct(List<Holder<T>> holders) {
        return new ListBacked<>(Optional.empty(), List.copyOf(holders));
    }

    static <T> HolderSet<T> named(TagKey<T> tag, List<Holder<T>> holders) {
        return new ListBacked<>(Optional.of(tag), List.copyOf(holders));
    }

    record ListBacked<T>(Optional<TagKey<T>> unwrapKey, List<Holder<T>> holders) implements HolderSet<T> {
        @Override
        public Stream<Holder<T>> stream() {
            return holders.stream();
        }
    }
}
