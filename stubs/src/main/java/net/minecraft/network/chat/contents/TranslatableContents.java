// Plain stand-in for Minecraft 26.1's TranslatableContents (only what Cairn calls): a translation key, fallback and args.
package net.minecraft.network.chat.contents;

import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

import org.jspecify.annotations.Nullable;

public final class TranslatableContents implements ComponentContents {
    /**
     * Only %s and %% are recognized in this stub, so %d stays as text, unlike Minecraft, which
     * rejects such a template and shows it raw.
     */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String key;
    private final @Nullable String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public @Nullable String getFallback() {
        return fallback;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Renders the translation (or fallback, or key) with "%s", "%1$s" and "%%" replaced. */
    @Override
    public void visit(@Nullable ChatFormatting color, BiConsumer<String, @Nullable ChatFormatting> out) {
        String template = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        Matcher matcher = FORMAT.matcher(template);
        int start = 0;
        int next = 0;
        while (matcher.find()) {
            if (matcher.start() > start) {
                out.accept(template.substring(start, matcher.start()), color);
            }
            start = matcher.end();
            if (matcher.group(2).equals("%")) {
                out.accept("%", color);
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) {
                // In this stub an out-of-range placeholder is shown as written, unlike Minecraft,
                // which then shows the whole template unformatted.
                out.accept(matcher.group(), color);
            } else if (args[index] instanceof Component component) {
                component.visit(color, out);
            } else {
                out.accept(String.valueOf(args[index]), color);
            }
        }
        if (start < template.length()) {
            out.accept(template.substring(start), color);
        }
    }
}
