// Plain stand-in for Minecraft 26.1's MultiPackResourceManager: files looked up across packs, later packs on top.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackResources;

public class MultiPackResourceManager implements ResourceManager {
    private final List<PackResources> packs;

    public MultiPackResourceManager(List<PackResources> packs) {
        this.packs = List.copyOf(packs);
    }

    /** The mods' own resources, then each folder of the datapacks directory in name order. */
    public static MultiPackResourceManager load(Path datapacks) {
        List<PackResources> packs = new ArrayList<>(PackResources.modPacks());
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> folders = Files.list(datapacks)) {
                // Only folders are taken, in name order, unlike Minecraft, which also loads zipped
                // data packs from this directory.
                folders.filter(Files::isDirectory).sorted()
                        .forEach(folder -> packs.add(new PackResources("file/" + folder.getFileName(), folder)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new MultiPackResourceManager(packs);
    }

    public List<PackResources> packs() {
        return packs;
    }

    @Override
    public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<Identifier, Resource> result = new TreeMap<>();
        listResourceStacks(directory, filter).forEach((id, stack) -> result.put(id, stack.getLast()));
        return result;
    }

    @Override
    public Map<Identifier, List<Resource>> listResourceStacks(String directory, Predicate<Identifier> filter) {
        Map<Identifier, List<Resource>> result = new TreeMap<>();
        for (PackResources pack : packs) {
            pack.list(directory).forEach((id, path) -> {
                if (filter.test(id)) {
                    result.computeIfAbsent(id, k -> new ArrayList<>()).add(new Resource(pack.packId(), path));
                }
            });
        }
        return result;
    }
}
