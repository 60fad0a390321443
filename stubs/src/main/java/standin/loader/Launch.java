// Plain stand-in for the Fabric / NeoForge loaders' start: game directory and mod entrypoints.
package standin.loader;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ModInitializer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launch {
    private static final Logger LOG = LoggerFactory.getLogger("Loader");
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";
    private static Path gameDir = Path.of(".");
    private static boolean loaded;

    private Launch() {
    }

    public static Path gameDir() {
        return gameDir;
    }

    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    /** Starts the mods on the class path, the Fabric way or the NeoForge way; only the first call does anything. */
    public static synchronized void loadMods(boolean neoforge) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            if (neoforge) {
                loadNeoForge();
            } else {
                loadFabric();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Failed to load mods", e);
        }
    }

    private static void loadFabric() throws Exception {
        for (URL url : ModFiles.find(ModFiles.FABRIC)) {
            JsonObject json = ModFiles.json(url);
            LOG.info("Loading Fabric mod {}", json.get("id").getAsString());
            JsonObject entrypoints = json.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("main")) {
                continue;
            }
            // Each entry is read only as a plain class name and cast to ModInitializer, and only
            // the "main" list is run. Fabric also accepts entries written as objects with an
            // adapter and a value, as well as references to methods or fields, and it has client
            // and server entrypoints.
            for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
                Class<?> type = Class.forName(entry.getAsString(), true, ClassLoader.getSystemClassLoader());
                ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
            }
        }
    }

    private static void loadNeoForge() throws Exception {
        for (URL url : ModFiles.find(ModFiles.NEOFORGE)) {
            Map<String, String> classes = modClasses(root(url));
            for (String id : ModFiles.toml(url, "mods", "modId")) {
                String name = classes.get(id);
                if (name == null) {
                    throw new IllegalStateException("No class annotated @Mod(\"" + id + "\") next to " + url);
                }
                LOG.info("Constructing NeoForge mod {}", id);
                Class<?> type = Class.forName(name, true, ClassLoader.getSystemClassLoader());
                // Only a constructor taking just an IEventBus is looked up, and each mod gets a
                // new bus that nothing else posts to. NeoForge also accepts constructors that take
                // its mod container or the dist, and it gives each mod its own mod event bus,
                // which the loader posts to.
                type.getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
            }
        }
    }

    /** The class-path root (directory or jar) holding META-INF/neoforge.mods.toml. */
    private static Path root(URL toml) throws Exception {
        if (toml.getProtocol().equals("jar")) {
            return Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI());
        }
        return Path.of(toml.toURI()).getParent().getParent();
    }

    /** Mod id → class name of the @Mod classes under root, read with ASM without loading them. */
    private static Map<String, String> modClasses(Path root) throws IOException {
        if (Files.isDirectory(root)) {
            return scan(root);
        }
        try (FileSystem jar = FileSystems.newFileSystem(root)) {
            return scan(jar.getPath("/"));
        }
    }

    private static Map<String, String> scan(Path root) throws IOException {
        Map<String, String> classes = new HashMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                name = name.substring(0, name.length() - ".class".length());
                // Classes in any package segment named mixin are skipped here. NeoForge's own
                // annotation scan does not apply such a filter.
                if (("." + name).contains(".mixin.")) {
                    continue;
                }
                String id = modId(Files.readAllBytes(file));
                if (id != null) {
                    classes.put(id, name);
                }
            }
        }
        return classes;
    }

    private static String modId(byte[] bytes) {
        String[] id = new String[1];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD_ANNOTATION)) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String key, Object value) {
                        if (key.equals("value")) {
                            id[0] = (String) value;
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return id[0];
    }
}
