package se.valvafen.cairn.quest;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.StrictJsonParser;

import se.valvafen.cairn.data.Constants;

public final class ExclusionRules {

    public static final String DIRECTORY = "cairn/exclusions";

    public static final ExclusionRules EMPTY = new ExclusionRules(Set.of(), Set.of(), List.of());

    /**
     * One exclusion file: a required "values" list of pattern strings and an optional "replace"
     * flag that defaults to false.
     */
    private record File(boolean replace, List<String> values) {

        static final Codec<File> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.BOOL.optionalFieldOf("replace", false).forGetter(File::replace),
                Codec.STRING.listOf().fieldOf("values").forGetter(File::values)
        ).apply(instance, File::new));

    }

    private final Set<Identifier> exact;
    private final Set<String> namespaces;
    private final List<Identifier> prefixes;

    private ExclusionRules(Set<Identifier> exact, Set<String> namespaces, List<Identifier> prefixes) {
        this.exact = exact;
        this.namespaces = namespaces;
        this.prefixes = prefixes;
    }

    public boolean isExcluded(Identifier id) {
        if (this.exact.contains(id) || this.namespaces.contains(id.getNamespace())) {
            return true;
        }
        for (Identifier prefix : this.prefixes) {
            if (prefix.getNamespace().equals(id.getNamespace()) && id.getPath().startsWith(prefix.getPath())) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        // Counts compiled patterns, not the ids they cover, and leaves out patterns skipped as
        // invalid.
        return this.exact.size() + this.namespaces.size() + this.prefixes.size();
    }

    public static ExclusionRules load(ResourceManager resources) {
        Set<String> patterns = new LinkedHashSet<>();
        Map<Identifier, List<Resource>> stacks = resources.listResourceStacks(DIRECTORY, id -> id.getPath().endsWith(".json"));
        for (Map.Entry<Identifier, List<Resource>> entry : stacks.entrySet()) {
            Set<String> forFile = new LinkedHashSet<>();
            for (Resource resource : entry.getValue()) {
                File file = read(entry.getKey(), resource);
                if (file == null) {
                    continue;
                }
                if (file.replace()) {
                    // A resource with replace set discards what earlier resources in the same
                    // stack gave for this file path; other file paths keep their patterns.
                    forFile.clear();
                }
                forFile.addAll(file.values());
            }
            // Patterns from all file paths accumulate here, and the set drops repeated strings, so
            // compile sees each string once.
            patterns.addAll(forFile);
        }
        return compile(patterns);
    }

    private static File read(Identifier id, Resource resource) {
        try (var reader = resource.openAsReader()) {
            JsonElement json = StrictJsonParser.parse(reader);
            return File.CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(error -> Constants.LOG.warn("Invalid exclusion file {} in pack {}: {}",
                            id, resource.sourcePackId(), error))
                    .orElse(null);
        } catch (IOException | RuntimeException e) {
            Constants.LOG.warn("Could not read exclusion file {} in pack {}", id, resource.sourcePackId(), e);
            return null;
        }
    }

    private static ExclusionRules compile(Set<String> patterns) {
        Set<Identifier> exact = new LinkedHashSet<>();
        Set<String> namespaces = new LinkedHashSet<>();
        List<Identifier> prefixes = new ArrayList<>();
        for (String pattern : patterns) {
            int colon = pattern.indexOf(':');
            // -1 means there is no colon and 0 means an empty namespace. For example, "stone" and
            // ":stone" are both skipped with a warning.
            if (colon <= 0) {
                Constants.LOG.warn("Ignoring exclusion pattern without namespace: {}", pattern);
                continue;
            }
            String namespace = pattern.substring(0, colon);
            String path = pattern.substring(colon + 1);
            try {
                if (path.equals("*")) {
                    namespaces.add(namespace);
                } else if (path.endsWith("/*")) {
                    prefixes.add(Identifier.fromNamespaceAndPath(namespace, path.substring(0, path.length() - 1)));
                } else {
                    exact.add(Identifier.fromNamespaceAndPath(namespace, path));
                }
            } catch (RuntimeException e) {
                // A character not allowed in identifiers skips just this pattern.
                Constants.LOG.warn("Ignoring invalid exclusion pattern {}: {}", pattern, e.getMessage());
            }
        }
        return new ExclusionRules(exact, namespaces, prefixes);
    }

}
