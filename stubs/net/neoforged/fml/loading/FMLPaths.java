// Stand-in for NeoForge 21.1: only what Jayden's Parkour calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run").toAbsolutePath();

    /** Host-only: where the game runs (default: run/ under the working directory). */
    public static void setGameDir(Path dir) {
        gameDir = dir.toAbsolutePath();
    }

    /** The folder, created on demand. */
    public Path get() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
