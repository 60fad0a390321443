// Plain stand-in for Minecraft 26.1's MouseButtonEvent (only what Cairn calls): a click in GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
