// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.world.entity;

/** Who asked for a move: the entity's own tick, or a player's input. */
public enum MoverType {
    SELF,
    PLAYER
}
