// Plain stand-in for Minecraft 26.1's ComponentSerialization (only what Cairn calls): components as JSON on the wire.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    /** The JSON text of the component as a UTF-8 string; non-component arguments travel as their text. */
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> TRUSTED_STREAM_CODEC = StreamCodec.of(
            (buf, component) -> ByteBufCodecs.STRING_UTF8.encode(buf, toJson(component).toString()),
            buf -> fromJson(JsonParser.parseString(ByteBufCodecs.STRING_UTF8.decode(buf))));

    private ComponentSerialization() {
    }

    /**
     * This stub sends a component as JSON text, unlike Minecraft, which sends it as NBT. Every
     * object here carries an "extra" array, and a translation also carries "with", even when
     * empty, because fromJson reads both without checking that they are present.
     */
    private static JsonElement toJson(Component component) {
        JsonObject json = new JsonObject();
        if (component.getContents() instanceof TranslatableContents translatable) {
            json.addProperty("translate", translatable.getKey());
            if (translatable.getFallback() != null) {
                json.addProperty("fallback", translatable.getFallback());
            }
            JsonArray with = new JsonArray();
            for (Object arg : translatable.getArgs()) {
                if (arg instanceof Component c) {
                    with.add(toJson(c));
                } else {
                    // In this stub a number or other non-component argument comes back as a
                    // string, unlike Minecraft, which keeps primitive arguments as they are.
                    with.add(String.valueOf(arg));
                }
            }
            json.add("with", with);
        } else {
            json.addProperty("text", ((PlainTextContents) component.getContents()).text());
        }
        if (component.getStyle().color() != null) {
            json.addProperty("color", component.getStyle().color().name().toLowerCase(Locale.ROOT));
        }
        JsonArray extra = new JsonArray();
        component.getSiblings().forEach(sibling -> extra.add(toJson(sibling)));
        json.add("extra", extra);
        return json;
    }

    private static MutableComponent fromJson(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        MutableComponent component;
        if (json.has("translate")) {
            JsonArray with = json.getAsJsonArray("with");
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                args[i] = with.get(i).isJsonObject() ? fromJson(with.get(i)) : with.get(i).getAsString();
            }
            String fallback = json.has("fallback") ? json.get("fallback").getAsString() : null;
            component = Component.translatableWithFallback(json.get("translate").getAsString(), fallback, args);
        } else {
            component = Component.literal(json.get("text").getAsString());
        }
        if (json.has("color")) {
            component.withStyle(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT)));
        }
        json.getAsJsonArray("extra").forEach(sibling -> component.append(fromJson(sibling)));
        return component;
    }
}
