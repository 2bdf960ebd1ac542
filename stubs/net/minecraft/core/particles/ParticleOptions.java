// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.core.particles;

/** A particle to spawn: its type and any settings. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
