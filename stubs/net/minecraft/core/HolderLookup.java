// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Access to the registries while saving; the stand-in's saved data needs none of it. */
    interface Provider {}
}
