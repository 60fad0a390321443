// Plain stand-in for Minecraft 26.1's GuiGraphicsExtractor (only what Cairn and the client stand-ins call): draws straight into a BufferedImage; sprites and items are placeholder boxes; keeps the text it drew.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final int scale;
    private final int guiWidth;
    private final int guiHeight;
    private int offsetX;
    private int offsetY;
    private final StringBuilder drawn = new StringBuilder();

    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        this.g = image.createGraphics();
        this.scale = scale;
        this.guiWidth = image.getWidth() / scale;
        this.guiHeight = image.getHeight() / scale;
        this.g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 1).deriveFont(9.0F * scale));
        this.g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** Every text drawn so far, one "x y text" line each, in GUI coordinates. */
    public String drawnText() {
        return this.drawn.toString();
    }

    public int guiWidth() {
        return this.guiWidth;
    }

    public int guiHeight() {
        return this.guiHeight;
    }

    /** Moves the origin of everything drawn afterwards; undo with the negated amounts. */
    public void translate(int dx, int dy) {
        this.offsetX += dx;
        this.offsetY += dy;
    }

    /** Clips to a rectangle in the current coordinates until {@link #disableScissor}. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        this.g.setClip((x0 + this.offsetX) * this.scale, (y0 + this.offsetY) * this.scale,
                (x1 - x0) * this.scale, (y1 - y0) * this.scale);
    }

    public void disableScissor() {
        this.g.setClip(null);
    }

    public void fill(int x0, int y0, int x1, int y1, int argb) {
        int left = Math.min(x0, x1);
        int top = Math.min(y0, y1);
        this.g.setColor(new Color(argb, true));
        this.g.fillRect((left + this.offsetX) * this.scale, (top + this.offsetY) * this.scale,
                Math.abs(x1 - x0) * this.scale, Math.abs(y1 - y0) * this.scale);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        this.placeholder(sprite.toString(), x, y, width, height);
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            String path = stack.getItem().id().getPath();
            this.placeholder(path, x, y, 16, 16);
            this.glyphs(Component.literal(path.substring(0, 1).toUpperCase(Locale.ROOT)).getVisualOrderText(),
                    x + 5, y + 4, 0xFFFFFFFF, false);
        }
    }

    /** A box outlined and filled in colours derived from the name. */
    private void placeholder(String name, int x, int y, int width, int height) {
        int hash = name.hashCode();
        int fill = 0xFF303030 + ((hash & 0x3F) << 16) + ((hash >> 8 & 0x3F) << 8) + (hash >> 16 & 0x3F);
        this.fill(x, y, x + width, y + height, fill + 0x505050);
        this.fill(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }

    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        this.text(font, text.getVisualOrderText(), x, y, argb, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int argb) {
        this.text(font, text, x, y, argb, true);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        this.drawn.append(x + this.offsetX).append(' ').append(y + this.offsetY).append(' ');
        text.runs().forEach(run -> this.drawn.append(run.text()));
        this.drawn.append('\n');
        if (shadow) {
            this.glyphs(text, x + 1, y + 1, argb, true);
        }
        this.glyphs(text, x, y, argb, false);
    }

    /** One glyph per 6x9 cell, baseline 7 below the top; a run's own colour wins over the given one. */
    private void glyphs(FormattedCharSequence text, int x, int y, int argb, boolean shadow) {
        int cellX = x;
        for (FormattedCharSequence.Run run : text.runs()) {
            int color = run.color() == null ? argb : argb & 0xFF000000 | run.color();
            if (shadow) {
                color = color & 0xFF000000 | color >> 2 & 0x3F3F3F;
            }
            this.g.setColor(new Color(color, true));
            for (int i = 0; i < run.text().length(); i++) {
                this.g.drawString(String.valueOf(run.text().charAt(i)),
                        (cellX + this.offsetX) * this.scale, (y + 7 + this.offsetY) * this.scale);
                cellX += Font.CHAR_WIDTH;
            }
        }
    }
}
