/*
 * Lets a falling player press crouch just before landing to brace. It ray-casts straight down for
 * ground, then simulates vertical motion to predict the number of ticks until impact. A press
 * close to impact commits a roll, and a slightly earlier press commits an absorb. The choice is
 * sent to the server and started as a traversal state. Any mistimed press sets a 15-tick lockout,
 * during which further presses are ignored.
 */
package com.beldelin.jaydensparkour.client;

import com.beldelin.jaydensparkour.config.IgnoredBlocks;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.land.LandingStates;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class LandingBrace {
    private static final int PERFECT_WINDOW = 3;
    private static final int GOOD_WINDOW = 7;
    private static final int MISTIME_LOCKOUT = 15;
    private static final int PREDICTION_HORIZON = 24;
    private static final float MIN_FALL_DISTANCE = 3.0f;
    private static final double GRAVITY = 0.08;
    private static final double DRAG = 0.98;

    private static int lockout;

    private LandingBrace() {
    }

    public static void tick(LocalPlayer player) {
        // The lockout counts down every tick, pressed or not, so it expires after a fixed number
        // of ticks.
        if (lockout > 0) lockout--;

        if (!InputEdges.crouchPressed() || lockout > 0 || !isFalling(player)) return;

        // Another traversal move already running takes precedence.
        if (TraversalController.get().isActive()) return;
        if (player.fallDistance < MIN_FALL_DISTANCE) return;

        BlockHitResult ground = groundBelow(player);
        if (ground == null) {
            lockout = MISTIME_LOCKOUT;
            return;
        }
        // Ground on a block marked not climbable counts as a mistime rather than a brace.
        if (IgnoredBlocks.isIgnored(player.level().getBlockState(ground.getBlockPos()))) {
            lockout = MISTIME_LOCKOUT;
            return;
        }

        double drop = player.position().y - ground.getLocation().y;
        int ticks = ticksToImpact(player, drop);
        // No impact predicted within the horizon counts as a mistime.
        if (ticks < 0) {
            lockout = MISTIME_LOCKOUT;
            return;
        }
        // Impact within 3 ticks is perfect and 4 to 7 ticks is good; anything later means the
        // press came too early and locks out.
        if (ticks <= PERFECT_WINDOW) {
            commit(true);
            return;
        }
        if (ticks <= GOOD_WINDOW) {
            commit(false);
            return;
        }

        lockout = MISTIME_LOCKOUT;
    }

    private static void commit(boolean perfect) {
        ParkourNetwork.sendBracedLanding(perfect);
        TraversalController.get().begin(perfect ? LandingStates.roll() : LandingStates.absorb());
    }

    private static int ticksToImpact(LocalPlayer player, double drop) {
        double motion = player.getDeltaMovement().y;
        double travelled = 0.0;
        for (int tick = 1; tick <= PREDICTION_HORIZON; tick++) {
            // Applies gravity, then drag, each step and sums the downward distance. From a y
            // motion of -0.5, tick 1 gives -0.58 × 0.98 = -0.5684, so travelled reaches 0.5684.
            motion = (motion - GRAVITY) * DRAG;
            travelled -= motion;
            if (travelled >= drop) return tick;
        }
        return -1;
    }

    @Nullable
    private static BlockHitResult groundBelow(LocalPlayer player) {
        Vec3 start = player.position();
        // The ray reaches 24 blocks down, the same number as the tick horizon, so ground further
        // below counts as missing.
        Vec3 end = start.subtract(0.0, PREDICTION_HORIZON, 0.0);
        BlockHitResult hit = player.level().clip(new ClipContext(
                start,
                end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player));
        return hit.getType() == HitResult.Type.MISS ? null : hit;
    }

    private static boolean isFalling(LocalPlayer player) {
        return !player.onGround()
                && player.getDeltaMovement().y < 0.0
                && !player.isFallFlying()
                && !player.getAbilities().flying
                && !player.isSpectator()
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isPassenger();
    }
}
