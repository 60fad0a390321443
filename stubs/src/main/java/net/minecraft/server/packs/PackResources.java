// Plain stand-in for Minecraft 26.1's pack resources: a data pack rooted at a folder or at the root of a jar.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.resources.Identifier;

public record PackResources(String packId, Path root) {
    private static final Map<Path, FileSystem> JARS = new ConcurrentHashMap<>();

    /** One pack per class-path root holding a fabric.mod.json (a directory or a jar), id "mod/<modid>". */
    public static List<PackResources> modPacks() {
        List<PackResources> packs = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                String id;
                try (Reader reader = new InputStreamReader(url.openStream())) {
                    id = JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
                }
                packs.add(new PackResources("mod/" + id, root(url)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return packs;
    }

    private static Path root(URL url) throws IOException, URISyntaxException {
        if (!url.getProtocol().equals("jar")) {
            return Path.of(url.toURI()).getParent();
        }
        Path jar = Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
        FileSystem fs = JARS.get(jar);
        if (fs == null) {
            fs = FileSystems.newFileSystem(jar);
            JARS.put(jar, fs);
        }
        return fs.getPath("/");
    }

    /** Every file under data/<ns>/<directory>/, keyed by <ns>:<directory>/<relative path>. */
    public Map<Identifier, Path> list(String directory) {
        Map<Identifier, Path> found = new TreeMap<>();
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) {
            return found;
        }
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path namespace : namespaces.toList()) {
                Path dir = namespace.resolve(directory);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                String prefix = namespace.getFileName().toString().replace("/", "") + ":" + directory + "/";
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : files.filter(Files::isRegularFile).toList()) {
                        // A file whose path forms no valid id is dropped silently here, whereas
                        // the game's folder packs log each such path before skipping it.
                        Identifier id = Identifier.tryParse(prefix + dir.relativize(file).toString().replace('\\', '/'));
                        if (id != null) {
                            found.put(id, file);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    /**
     * The path is returned even when no file exists there, whereas the game's pack resources give
     * null for a missing file.
     */
    public Path file(Identifier id) {
        return root.resolve("data").resolve(id.getNamespace()).resolve(id.getPath());
    }
}
