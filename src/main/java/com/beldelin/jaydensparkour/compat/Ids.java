package com.beldelin.jaydensparkour.compat;

import com.beldelin.jaydensparkour.JaydensParkour;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds {@link ResourceLocation}s without going through the constructor.
 */
public final class Ids {
    private Ids() {}

    /** A location in this mod's namespace. */
    public static ResourceLocation mod(String path) {
        // An ill-formed path throws here rather than returning null.
        return ResourceLocation.fromNamespaceAndPath(JaydensParkour.MOD_ID, path);
    }

    /** A location in the {@code minecraft} namespace. */
    public static ResourceLocation vanilla(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }
}
