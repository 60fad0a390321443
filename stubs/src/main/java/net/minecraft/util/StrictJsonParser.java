// Plain stand-in for Minecraft 26.1's StrictJsonParser (only what Cairn calls): one strict JSON value from a reader.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

public final class StrictJsonParser {
    private static final TypeAdapter<JsonElement> ADAPTER = new Gson().getAdapter(JsonElement.class);

    private StrictJsonParser() {
    }

    /** Throws JsonSyntaxException on malformed JSON or trailing data. */
    public static JsonElement parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.setStrictness(Strictness.STRICT);
        try {
            JsonElement element = ADAPTER.read(json);
            if (json.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException("Trailing data after JSON value");
            }
            return element;
        } catch (MalformedJsonException | IllegalStateException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
