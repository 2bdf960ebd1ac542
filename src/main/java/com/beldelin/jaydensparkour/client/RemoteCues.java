package com.beldelin.jaydensparkour.client;

import com.beldelin.jaydensparkour.traversal.ParkourCue;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

/** Plays the audio side of a traversal cue on behalf of another player. */
public final class RemoteCues {

    private RemoteCues() {}

    public static void play(UUID sender, ParkourCue cue, BlockPos surface) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        // With no level, as while not in a world, the cue is dropped.
        if (level == null) {
            return;
        }
        // A sender not loaded on this client gives null, and the cue is dropped.
        Player player = level.getPlayerByUUID(sender);
        // Our own cues were already played locally when they happened.
        if (player == null || player == minecraft.player) {
            return;
        }
        ParkourSounds.render(player, cue, surface);

        // A dash also starts a trail for the other player, beyond its sound.
        if (cue == ParkourCue.DASH) {
            DashTrails.start(player);
        }
    }
}
