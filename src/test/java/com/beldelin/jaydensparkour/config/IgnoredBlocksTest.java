/*
 * Checks how IgnoredBlocks first reads its JSON list from the config folder. A missing file is
 * written out holding the default entry, and an empty file gives an empty list. A malformed file
 * falls back to the default and is left as it was, and invalid ids are skipped. Each case points
 * FMLPaths at a fresh temporary game folder and resets the class's static state by reflection, so
 * the next IgnoredBlocks.all() reads the file again.
 */
package com.beldelin.jaydensparkour.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The ignore list file's rules: what a first load makes of a missing, empty, malformed or partly bad file. */
public class IgnoredBlocksTest {
    @TempDir
    Path gameDir;

    /** Forgets the list read so far, as a fresh game start would: the next use reads the config folder's file. */
    public static void unload() {
        try {
            // Private static fields are looked up by name. Renaming loaded or IGNORED makes this
            // throw, which surfaces as the AssertionError below.
            Field loaded = IgnoredBlocks.class.getDeclaredField("loaded");
            loaded.setAccessible(true);
            loaded.setBoolean(null, false);
            // The set is cleared as well as the flag, so ids from an earlier read can't linger
            // into the next one.
            Field ignored = IgnoredBlocks.class.getDeclaredField("IGNORED");
            ignored.setAccessible(true);
            ((Set<?>) ignored.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Resets after every test so later tests don't see this test's list.
     */
    @AfterEach
    void forget() {
        unload();
    }

    private Path fileHolding(String text) throws Exception {
        // The game folder is set before resolving, so CONFIGDIR lies inside this test's temporary
        // folder.
        FMLPaths.setGameDir(gameDir);
        unload();
        Path file = FMLPaths.CONFIGDIR.get().resolve("jaydens_parkour-ignored-blocks.json");
        // null stands for no file at all.
        if (text == null) Files.deleteIfExists(file);
        else Files.writeString(file, text);
        return file;
    }

    private static List<String> ids() {
        return IgnoredBlocks.all().stream().map(ResourceLocation::toString).toList();
    }

    @Test
    void firstLoadSeedsAMissingFileKeepsAnEmptyOneEmptyFallsBackOnAMalformedOneAndDropsBadEntries() throws Exception {
        Path file = fileHolding(null);
        assertEquals(List.of("minecraft:black_concrete"), ids());
        // The seeded file holds a JSON array of id strings.
        assertEquals(List.of("minecraft:black_concrete"), List.of(new com.google.gson.Gson().fromJson(Files.readString(file), String[].class)));

        fileHolding("");
        assertEquals(List.of(), ids());

        file = fileHolding("{\"not\": \"a list\"");
        assertEquals(List.of("minecraft:black_concrete"), ids());
        // The malformed file is not overwritten with the default.
        assertEquals("{\"not\": \"a list\"", Files.readString(file));

        fileHolding("[\"minecraft:stone\", \"Not An Id!\", \"minecraft:ice\"]");
        // The invalid id is skipped, and the valid ones keep their order.
        assertEquals(List.of("minecraft:stone", "minecraft:ice"), ids());
    }
}
