// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world;

/** What using an item came to. */
public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
