// Plain stand-in for the mod loaders' mixin part: a Java agent applying the mods' mixin configs with the real Mixin library.
package standin.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/objectweb/asm/",
            "org/spongepowered/", "standin/loader/"};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        // Set before any Mixin class is touched, or the lookup trips over services listed in the Mixin jar.
        System.setProperty("mixin.service", "standin.loader.MixinService");
        MixinBootstrap.init();
        // The side is fixed to client, whereas the loaders set it from the environment they are
        // running in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        service.enterDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader == null || className == null || skipped(className)) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM swallows transformer exceptions; an invalid class makes the failure visible.
                    System.err.println("Mixin failed to transform " + className);
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> mixinConfigs() {
        Set<String> configs = new LinkedHashSet<>();
        for (URL url : ModFiles.find(ModFiles.FABRIC)) {
            JsonObject json = ModFiles.json(url);
            if (json.has("mixins")) {
                for (JsonElement entry : json.getAsJsonArray("mixins")) {
                    // For an object entry only "config" is read. Fabric also honours its
                    // "environment" key, which limits a config to the client or the server, so
                    // such a config is applied here regardless.
                    configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        for (URL url : ModFiles.find(ModFiles.NEOFORGE)) {
            configs.addAll(ModFiles.toml(url, "mixins", "config"));
        }
        return configs;
    }
}
