// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.util.datafix;

/** What kind of saved data a fix pass upgrades; the stand-in runs no fixes. */
public enum DataFixTypes {
}
