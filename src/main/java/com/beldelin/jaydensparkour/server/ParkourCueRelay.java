package com.beldelin.jaydensparkour.server;

import com.beldelin.jaydensparkour.network.ParkourCueBroadcast;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;
import com.beldelin.jaydensparkour.traversal.ParkourCue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * Relays a player's traversal cues to everyone tracking that player, at most one per tick.
 */
public final class ParkourCueRelay {

    private ParkourCueRelay() {
    }

    /** The tick each player was last cued, so one tick emits one cue. */
    private static final Map<UUID, Long> LAST_TICK = new HashMap<>();

    public static void relay(ServerPlayer player, ParkourCue cue, BlockPos surface) {
        long now = player.level().getGameTime();
        Long last = LAST_TICK.put(player.getUUID(), now);
        if (last != null && last == now) {
            return;
        }
        ParkourPlatform.INSTANCE.sendToPlayersTracking(player,
                new ParkourCueBroadcast(player.getUUID(), cue, surface));
    }

    public static void onLoggedOut(ServerPlayer player) {
        LAST_TICK.remove(player.getUUID());
    }
}
