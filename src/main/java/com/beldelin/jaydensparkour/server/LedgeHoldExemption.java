package com.beldelin.jaydensparkour.server;

import com.beldelin.jaydensparkour.mixin.FloatingCounter;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Stops a hang from tripping the server's floating check.
 *
 * <p>While the relayed pose says the player is holding on and there is a non-air block within
 * reach, the connection's above-ground tick counter is reset every tick.
 *
 * @see TraversalPoseRelay
 */
public final class LedgeHoldExemption {

    /** How far beyond the player's bounding box to look sideways. */
    private static final double REACH_SIDEWAYS = 0.5;

    /** How far above the player's bounding box to look. */
    private static final double REACH_UP = 0.6;

    private LedgeHoldExemption() {}

    public static void onPlayerTick(ServerPlayer player) {
        if (player.connection == null) {
            return;
        }
        if (TraversalPoseRelay.poseOf(player.getUUID()).holdsOn() && somethingToHold(player)) {
            ((FloatingCounter) player.connection).jaydensParkour$setAboveGroundTickCount(0);
        }
    }

    private static boolean somethingToHold(ServerPlayer player) {
        return !player.level()
                .getBlockStates(player.getBoundingBox()
                        .inflate(REACH_SIDEWAYS, 0, REACH_SIDEWAYS)
                        .expandTowards(0, REACH_UP, 0))
                .allMatch(BlockBehaviour.BlockStateBase::isAir);
    }
}
