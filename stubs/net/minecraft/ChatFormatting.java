// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft;

/** The chat colours the mod names. */
public enum ChatFormatting {
    GRAY, GREEN, LIGHT_PURPLE, RED, WHITE
}
