package com.beldelin.jaydensparkour.server;

import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;

/**
 * Forces the swimming pose on a sliding player on the server.
 *
 * <p>Each slide update claims the next few ticks; when the claim lapses without a renewal, or the
 * slide ends, the forced pose is released.
 */
public final class SlidePoseHandler {

    private static final long CLAIM_LIFETIME = 5;

    private SlidePoseHandler() {}

    private static final Map<UUID, Long> SLIDING_UNTIL = new HashMap<>();

    public static void setSliding(ServerPlayer player, boolean sliding) {
        if (sliding) {
            SLIDING_UNTIL.put(player.getUUID(), player.level().getGameTime() + CLAIM_LIFETIME);
            ParkourPlatform.INSTANCE.setForcedPose(player, Pose.SWIMMING);
        } else {
            clear(player);
        }
    }

    public static void onPlayerTick(ServerPlayer player) {
        Long deadline = SLIDING_UNTIL.get(player.getUUID());
        if (deadline != null && player.level().getGameTime() > deadline) {
            clear(player);
        }
    }

    public static void onLoggedOut(ServerPlayer player) {
        SLIDING_UNTIL.remove(player.getUUID());
    }

    private static void clear(ServerPlayer player) {
        if (SLIDING_UNTIL.remove(player.getUUID()) != null) {
            ParkourPlatform.INSTANCE.setForcedPose(player, null);
        }
    }
}
