// Plain stand-in for Minecraft 26.1's ResourceManager (only what Cairn calls): the server's data pack files.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** The top pack's copy of each file under data/<ns>/<directory>/, keyed by <ns>:<directory>/<rel>. */
    Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter);

    /** Every pack's copy of each such file, lowest priority first. */
    Map<Identifier, List<Resource>> listResourceStacks(String directory, Predicate<Identifier> filter);
}
