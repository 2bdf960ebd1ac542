/*
 * Dispatches server player events to the course and traversal handlers in a fixed order. Each tick
 * advances the course run, releases lapsed slide poses, then resets the floating counter for a
 * hanging player; logout discards each handler's per-player state.
 */
package com.beldelin.jaydensparkour.server;

import com.beldelin.jaydensparkour.course.CourseBuildHandler;
import com.beldelin.jaydensparkour.course.CourseRunHandler;

import net.minecraft.server.level.ServerPlayer;

public final class ParkourServerEvents {

    private ParkourServerEvents() {
    }

    public static void onPlayerTick(ServerPlayer player) {
        CourseRunHandler.onPlayerTick(player);
        SlidePoseHandler.onPlayerTick(player);
        // Reads the pose TraversalPoseRelay last stored for this player.
        LedgeHoldExemption.onPlayerTick(player);
    }

    public static void onLoggedIn(ServerPlayer player) {
        CourseBuildHandler.onLoggedIn(player);
    }

    public static void onLoggedOut(ServerPlayer player) {
        CourseRunHandler.onLoggedOut(player);
        FallDamageHandler.onLoggedOut(player);
        SlidePoseHandler.onLoggedOut(player);
        ParkourCueRelay.onLoggedOut(player);
        TraversalPoseRelay.onLoggedOut(player);
    }

    public static void onRespawn(ServerPlayer player) {
        CourseRunHandler.onRespawn(player);
    }
}
