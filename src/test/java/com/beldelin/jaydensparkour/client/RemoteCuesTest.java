/*
 * Follows a move cue from the local player to the network and back again for another player. A
 * wall kick plays its sounds at the local player's eyes and sends a cue payload. The same cue
 * received from player A is relayed once in that tick and replays the same sounds at A's eyes. A
 * dash cue from A leaves clouds only while A moves, spawned behind A and drifting back.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.network.ParkourCueBroadcast;
import com.beldelin.jaydensparkour.network.ParkourCuePayload;
import com.beldelin.jaydensparkour.traversal.ParkourCue;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Move cues are heard locally, sent, relayed once a tick, and replayed at the other player. */
class RemoteCuesTest extends ClientScene {

    @Test
    void aWallKickIsHeardHereAndAtTheOtherPlayerAndADashTrailsCloudsBehindThem() {
        // Sounds and sent packets are cleared after the run, so only what the kick makes is
        // checked.
        wallRun();
        mc.level.sounds.clear();
        PacketDistributor.SENT.clear();
        kick();
        ParkourCuePayload kick = sent(ParkourCuePayload.class).get(0);
        assertEquals(ParkourCue.WALL_KICK, kick.cue());
        // The momentum chime of the kick is the local player's own; the cue's sounds go to others.
        mc.level.sounds.removeIf(sound -> sound.sound() == SoundEvents.AMETHYST_BLOCK_CHIME);
        // Sound and volume pairs, kept to compare the local sounds with A's replay below.
        List<?> heard = mc.level.sounds.stream().map(sound -> List.of(sound.sound(), sound.volume())).toList();
        assertEquals(2, heard.size());
        for (ClientLevel.Sound sound : mc.level.sounds) {
            // Each cue sound plays at the local player's eye position.
            assertEquals(List.of(player().getX(), player().getEyeY(), player().getZ()), List.of(sound.x(), sound.y(), sound.z()));
        }

        RemotePlayer a = joinA(5.5, 64, 5.5);
        mc.level.sounds.clear();
        sendAs(a, new ParkourCuePayload(ParkourCue.WALL_KICK, kick.surface()));
        // A second identical cue in the same tick adds no second broadcast.
        sendAs(a, new ParkourCuePayload(ParkourCue.WALL_KICK, kick.surface()));
        assertEquals(1, sent(ParkourCueBroadcast.class).size());
        // The replay at A has the same sounds and volumes as those heard locally.
        assertEquals(heard, mc.level.sounds.stream().map(sound -> List.of(sound.sound(), sound.volume())).toList());
        for (ClientLevel.Sound sound : mc.level.sounds) {
            assertEquals(List.of(a.getX(), a.getEyeY(), a.getZ()), List.of(sound.x(), sound.y(), sound.z()));
        }

        tick(1);
        // A tick on each side of the dash cue separates it from the kick and lets a still player
        // show no trail.
        sendAs(a, new ParkourCuePayload(ParkourCue.DASH, a.blockPosition()));
        tick(1);
        assertFalse(mc.level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.CLOUD), "A stands still");
        ServerPlayer aOnServer = mc.getSingleplayerServer().getPlayerList().getPlayer(a.getUUID());
        int clouds = 0;
        for (int i = 0; i < 4; i++) {
            // Each tick A moves 0.5 blocks along +x on the server, and only that tick's particles
            // are checked.
            aOnServer.setPos(aOnServer.getX() + 0.5, aOnServer.getY(), aOnServer.getZ());
            mc.level.particles.clear();
            tick(1);
            for (ClientLevel.Particle cloud : mc.level.particles) {
                // Each cloud is behind A, at a lower x, and drifts further back.
                assertTrue(cloud.options() == ParticleTypes.CLOUD && cloud.x() < a.getX() && cloud.dx() < 0);
            }
            clouds += mc.level.particles.size();
        }
        assertTrue(clouds > 0);
    }
}
