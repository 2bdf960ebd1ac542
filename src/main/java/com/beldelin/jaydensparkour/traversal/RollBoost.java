package com.beldelin.jaydensparkour.traversal;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * The shoulder-roll's boost: for a short count of ticks after a roll, the player's horizontal
 * speed on the ground is raised to a floor that eases from {@link #PEAK} down to {@link #SPRINT}.
 * A faster run keeps its own speed. A pure client helper.
 */
public final class RollBoost {

    /** The floor at the end of the boost. */
    private static final double SPRINT = 0.281;

    /** The floor at the start of the boost. */
    private static final double PEAK = 0.34;

    /** Ticks for which the boost lasts after a roll. */
    private static final int DURATION = 60;

    private RollBoost() {
    }

    private static int remaining;

    public static void grant() {
        remaining = DURATION;
    }

    public static void clear() {
        remaining = 0;
    }

    public static void tick(LocalPlayer player) {
        if (remaining <= 0) {
            return;
        }
        remaining--;
        if (!player.onGround()) {
            return;
        }

        // Only boost while the player is steering.
        if (player.zza == 0.0F && player.xxa == 0.0F) {
            return;
        }

        double floor = Mth.lerp(remaining / (double) DURATION, SPRINT, PEAK);

        Vec3 velocity = player.getDeltaMovement();
        Vec3 flat = new Vec3(velocity.x, 0, velocity.z);
        double speed = flat.length();
        if (speed < 0.001 || speed >= floor) {
            return;
        }

        // Keep the heading, raise the horizontal speed to the floor.
        Vec3 heading = flat.scale(1.0 / speed);
        player.setDeltaMovement(heading.x * floor, velocity.y, heading.z * floor);
    }
}
