// Stand-in for Minecraft 1.21.1 (Mojang's names): only what Jayden's Parkour calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** The client's copy of a level: its players, and a record of the particles and sounds it was asked for. */
public class ClientLevel extends Level {
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    public record Sound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {}

    /** Host-only: the host adds and removes the players this client sees. */
    public final List<AbstractClientPlayer> players = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public ClientLevel(Level server) {
        super(true, server);
    }

    @Override
    public List<AbstractClientPlayer> players() {
        return players;
    }

    @Override
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(options, x, y, z, dx, dy, dz));
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch, boolean distanceDelay) {
        sounds.add(new Sound(x, y, z, sound, source, volume, pitch, distanceDelay));
    }
}
