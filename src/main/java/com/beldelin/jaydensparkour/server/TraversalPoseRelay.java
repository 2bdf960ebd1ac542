package com.beldelin.jaydensparkour.server;

import com.beldelin.jaydensparkour.network.TraversalPoseBroadcast;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Holds each player's current traversal pose and fans it out to whoever can see that player.
 *
 * <p>Every update is relayed except a repeated {@link ThirdPersonPose#NONE}.
 */
public final class TraversalPoseRelay {

    private TraversalPoseRelay() {
    }

    private static final Map<UUID, ThirdPersonPose> CURRENT = new HashMap<>();

    public static ThirdPersonPose poseOf(UUID player) {
        return CURRENT.getOrDefault(player, ThirdPersonPose.NONE);
    }

    public static void update(ServerPlayer player, ThirdPersonPose pose) {
        ThirdPersonPose previous = CURRENT.put(player.getUUID(), pose);
        if (previous == pose && pose == ThirdPersonPose.NONE) {
            return;
        }
        ParkourPlatform.INSTANCE.sendToPlayersTracking(player,
                new TraversalPoseBroadcast(player.getUUID(), pose));
    }

    public static void onLoggedOut(ServerPlayer player) {
        CURRENT.remove(player.getUUID());
    }
}
