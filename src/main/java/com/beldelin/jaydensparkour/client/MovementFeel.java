/*
 * Adds extra downward pull to the local player each tick while airborne and descending, clamped so
 * fall speed never exceeds a cap; only the vertical velocity changes.
 */
package com.beldelin.jaydensparkour.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side extra gravity while falling, capped at a maximum fall speed.
 */
public final class MovementFeel {
    private static final double EXTRA_FALL_GRAVITY = 0.018;
    private static final double FALL_SPEED_CAP = 1.4;

    private MovementFeel() {}

    public static void tick(LocalPlayer player) {
        if (!appliesTo(player)) {
            return;
        }

        Vec3 velocity = player.getDeltaMovement();
        // Rising or resting vertical motion, and speeds already at or past the cap, are left
        // untouched.
        if (velocity.y >= 0.0 || velocity.y <= -FALL_SPEED_CAP) {
            return;
        }

        // Example: y = -1.39 minus 0.018 gives -1.408, clamped to -1.4.
        double y = Math.max(-FALL_SPEED_CAP, velocity.y - EXTRA_FALL_GRAVITY);
        player.setDeltaMovement(velocity.x, y, velocity.z);
    }

    /**
     * Skips grounded, gliding, flying, spectator, climbing, liquid, swimming and riding states.
     */
    private static boolean appliesTo(LocalPlayer player) {
        return !player.onGround()
                && !player.isFallFlying()
                && !player.getAbilities().flying
                && !player.isSpectator()
                && !player.onClimbable()
                && !player.isInWater()
                && !player.isInLava()
                && !player.isSwimming()
                && !player.isPassenger();
    }
}
