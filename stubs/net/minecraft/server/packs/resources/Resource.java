// Stand-in for Minecraft 1.20.1 net.minecraft.server.packs.resources.Resource
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of a pack (a folder or a jar's folder). */
public class Resource {
    private final Path file;

    public Resource(Path file) {
        this.file = file;
    }

    /** openAsReader: the file as UTF-8 text. */
    public BufferedReader m_215508_() throws IOException {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
