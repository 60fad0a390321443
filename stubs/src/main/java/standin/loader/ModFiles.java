// Plain stand-in for the mod loaders' metadata reading: finds fabric.mod.json / neoforge.mods.toml on the class path.
package standin.loader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ModFiles {
    static final String FABRIC = "fabric.mod.json";
    static final String NEOFORGE = "META-INF/neoforge.mods.toml";
    /**
     * A line-based match instead of a full TOML parser: only one-line key = "value" pairs in
     * double quotes are read, so single-quoted, multi-line or escaped strings and inline tables
     * are missed.
     */
    private static final Pattern TOML_STRING = Pattern.compile("^(\\w+)\\s*=\\s*\"([^\"]*)\"");

    private ModFiles() {
    }

    static List<URL> find(String resource) {
        try {
            return Collections.list(ClassLoader.getSystemResources(resource));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static JsonObject json(URL url) {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The string values of {@code key} inside the {@code [section]} / {@code [[section]]} tables of a toml file. */
    static List<String> toml(URL url, String section, String key) {
        List<String> values = new ArrayList<>();
        String current = "";
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            for (String line : reader.readAllAsString().lines().map(String::strip).toList()) {
                if (line.startsWith("[")) {
                    current = line.substring(0, line.indexOf(']')).replace("[", "").strip();
                    continue;
                }
                Matcher m = TOML_STRING.matcher(line);
                if (current.equals(section) && m.find() && m.group(1).equals(key)) {
                    values.add(m.group(2));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
