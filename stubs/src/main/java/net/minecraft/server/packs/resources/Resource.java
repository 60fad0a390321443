// Plain stand-in for Minecraft 26.1's Resource: one file of one pack.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource {
    private final String packId;
    private final Path path;

    public Resource(String packId, Path path) {
        this.packId = packId;
        this.path = path;
    }

    public BufferedReader openAsReader() throws IOException {
        return Files.newBufferedReader(path);
    }

    public String sourcePackId() {
        return packId;
    }
}
