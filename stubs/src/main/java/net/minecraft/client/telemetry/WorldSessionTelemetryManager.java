// Plain stand-in for Minecraft 26.1's WorldSessionTelemetryManager (only what Cairn calls): an empty marker, nothing is sent.
package net.minecraft.client.telemetry;

public class WorldSessionTelemetryManager {
}
