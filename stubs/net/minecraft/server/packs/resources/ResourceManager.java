// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Finds resources by id; the client's manager reads assets/<namespace>/<path> from the class path. */
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation id);

    default Resource getResourceOrThrow(ResourceLocation id) throws FileNotFoundException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString()));
    }

    default BufferedReader openAsReader(ResourceLocation id) throws IOException {
        return getResourceOrThrow(id).openAsReader();
    }
}
