// Plain stand-in for Minecraft 26.1's client singleton (only what Cairn and the console call): state, input and one-frame screenshots.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;

import org.jspecify.annotations.Nullable;

public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    public static final int SCREENSHOT_SCALE = 2;
    private static Minecraft instance;

    public @Nullable LocalPlayer player;
    public final Options options = new Options();
    public @Nullable Screen screen;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** The text of each screenshot taken, as {@link GuiGraphicsExtractor#drawnText} gives it. */
    public final List<String> screenshotTexts = new ArrayList<>();
    private final ToastManager toastManager = new ToastManager(this);
    private final SoundManager soundManager = new SoundManager();
    private final DebugOverlay debugOverlay = new DebugOverlay();
    private @Nullable ClientPacketListener connection;
    private boolean shiftDown;
    private double mouseX;
    private double mouseY;
    private long clockOffset;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public @Nullable ClientPacketListener getConnection() {
        return this.connection;
    }

    public void connect(ClientPacketListener connection) {
        this.connection = connection;
    }

    public ToastManager getToastManager() {
        return this.toastManager;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    public DebugOverlay getDebugOverlay() {
        return this.debugOverlay;
    }

    public boolean hasShiftDown() {
        return this.shiftDown;
    }

    /**
     * Always false in this stub, whereas the game reports whether an Alt key is held.
     */
    public boolean hasAltDown() {
        return false;
    }

    public void setShiftDown(boolean down) {
        this.shiftDown = down;
    }

    /**
     * Unlike the game, the previous screen is not told it is removed, and init always gets the
     * fixed 480x270 size instead of the window's scaled size.
     */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void mouseMoved(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    public void click(int button) {
        if (this.screen != null) {
            this.screen.mouseClicked(new MouseButtonEvent(this.mouseX, this.mouseY, button), false);
        }
    }

    /** Client clock in ms: wall time plus whatever {@link #tick} skipped ahead. */
    public long millis() {
        return System.currentTimeMillis() + this.clockOffset;
    }

    public void tick(long millis) {
        this.clockOffset += millis;
    }

    public void extractFrame(GuiGraphicsExtractor graphics) {
        this.gui.extractRenderState(graphics);
        if (this.screen != null) {
            this.screen.extractRenderState(graphics, (int) this.mouseX, (int) this.mouseY);
        }
        this.toastManager.extractRenderState(graphics);
    }

    /** Renders one frame of the 480x270 GUI at 2x (960x540 pixels) into a PNG. */
    public void screenshot(Path png) {
        BufferedImage image = new BufferedImage(GUI_WIDTH * SCREENSHOT_SCALE, GUI_HEIGHT * SCREENSHOT_SCALE,
                BufferedImage.TYPE_INT_RGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, SCREENSHOT_SCALE);
        graphics.fill(0, 0, GUI_WIDTH, GUI_HEIGHT, 0xFF5A7A96);
        this.extractFrame(graphics);
        this.screenshotTexts.add(graphics.drawnText());
        try {
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static final class DebugOverlay {
        /**
         * Always false here, whereas the game returns whether the debug screen is toggled on.
         */
        public boolean showDebugScreen() {
            return false;
        }
    }
}
