package com.beldelin.jaydensparkour.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.beldelin.jaydensparkour.JaydensParkour;
import com.beldelin.jaydensparkour.compat.Ids;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The blocks Jayden's Parkour ignores.
 *
 * <p>The list is loaded lazily from a plain JSON file in the config directory and saved back
 * whenever it changes.
 *
 * <p>Default: {@code minecraft:black_concrete}.
 */
public final class IgnoredBlocks {
    private IgnoredBlocks() {}

    private static final ResourceLocation DEFAULT_IGNORED = Ids.vanilla("black_concrete");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Insertion order is kept, so the file is written back in a stable order and duplicates
     * collapse.
     */
    private static final Set<ResourceLocation> IGNORED = new LinkedHashSet<>();
    private static boolean loaded;

    /** Whether the block is on the ignore list. */
    public static boolean isIgnored(BlockState state) {
        ensureLoaded();
        return IGNORED.contains(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    /** @return false when the block was already on the list. */
    public static boolean add(ResourceLocation block) {
        ensureLoaded();
        // Only a real change is written to disk.
        if (!IGNORED.add(block)) {
            return false;
        }
        save();
        return true;
    }

    /** @return false when the block was not on the list. */
    public static boolean remove(ResourceLocation block) {
        ensureLoaded();
        if (!IGNORED.remove(block)) {
            return false;
        }
        save();
        return true;
    }

    /** @return true when the block was added, false when it was removed. */
    public static boolean toggle(ResourceLocation block) {
        // remove and add each load the list and save on their own; add cannot fail after remove
        // returned false.
        if (remove(block)) {
            return false;
        }
        add(block);
        return true;
    }

    /** The full list, as an immutable copy. */
    public static Collection<ResourceLocation> all() {
        ensureLoaded();
        // A copy, so callers cannot change the list or see later edits through it.
        return List.copyOf(IGNORED);
    }

    /** Whether the id names a registered block, not merely a well-formed one. */
    public static boolean isRealBlock(ResourceLocation block) {
        return BuiltInRegistries.BLOCK.containsKey(block);
    }

    private static Path file() {
        return ParkourPlatform.INSTANCE.configDir().resolve("jaydens_parkour-ignored-blocks.json");
    }

    private static synchronized void ensureLoaded() {
        if (loaded) {
            return;
        }
        // Set before reading, so a failed read is not retried and the list stays as this call left
        // it.
        loaded = true;
        Path path = file();
        // A missing file is seeded with the default and written out.
        if (!Files.exists(path)) {
            IGNORED.add(DEFAULT_IGNORED);
            save();
            return;
        }
        try {
            String json = Files.readString(path);
            // An empty file parses to null and gives an empty list, not the default; "[]" does the
            // same.
            List<String> ids = GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
            if (ids != null) {
                for (String id : ids) {
                    ResourceLocation parsed = ResourceLocation.tryParse(id);
                    // Entries that do not parse as ids are dropped without a warning.
                    if (parsed != null) {
                        IGNORED.add(parsed);
                    }
                }
            }
        } catch (IOException | JsonSyntaxException e) {
            // The unreadable file is not rewritten here; it is overwritten by the next add or
            // remove.
            JaydensParkour.LOGGER.warn("Could not read {}, using the default ignore list", path, e);
            IGNORED.add(DEFAULT_IGNORED);
        }
    }

    private static void save() {
        List<String> ids = new ArrayList<>(IGNORED.size());
        for (ResourceLocation id : IGNORED) {
            ids.add(id.toString());
        }
        try {
            // Rewrites the whole file. A failed write is only logged; the list in memory keeps the
            // change.
            Files.writeString(file(), GSON.toJson(ids));
        } catch (IOException e) {
            JaydensParkour.LOGGER.warn("Could not save the ignore list to {}", file(), e);
        }
    }
}
