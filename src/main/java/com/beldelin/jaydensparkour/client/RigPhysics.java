package com.beldelin.jaydensparkour.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Lets the model lag behind the camera, so it moves like something with weight
 * rather than a mannequin bolted to the glass.
 * <p>
 * A damped spring chases an acceleration computed in camera space. The stiffness
 * and damping are what separate "heavy" from "rubber".
 */
public final class RigPhysics {

    // These three shape how the rig lags and settles.
    private static final double RESPONSIVENESS = 2.6;
    private static final double STIFFNESS = 0.28;
    private static final double DAMPING = 0.62;

    /** Hard ceiling, so a tick hitch can never fling a hand off-screen. */
    private static final double MAX_OFFSET = 0.22;

    /**
     * One shared spring, for the local player only. reset() clears it when it goes stale.
     */
    private static Vec3 previousVelocity = Vec3.ZERO;
    private static Vec3 offset = Vec3.ZERO;
    private static Vec3 offsetVelocity = Vec3.ZERO;
    private static Vec3 previousOffset = Vec3.ZERO;

    private RigPhysics() { }

    public static void tick(LocalPlayer player) {
        Vec3 velocity = player.getDeltaMovement();
        // Acceleration is the change in velocity per tick. On the first tick after a reset, the
        // whole velocity counts as acceleration from zero.
        Vec3 acceleration = velocity.subtract(previousVelocity);
        previousVelocity = velocity;

        // Negated, so the model lags against the push. An acceleration of 0.1 targets 0.26 the
        // other way, which the clamp then caps at 0.22.
        Vec3 target = toCameraSpace(acceleration, player).scale(-RESPONSIVENESS);

        // Spring towards the target, with velocity damping so it settles rather
        // than ringing like a cracked bell.
        Vec3 springForce = target.subtract(offset).scale(STIFFNESS);
        // Each tick keeps 38% of the spring's velocity, so it settles within a few ticks.
        offsetVelocity = offsetVelocity.add(springForce).scale(1.0 - DAMPING);

        // The old offset is saved before stepping, so offset(partialTick) blends from last tick to
        // this one.
        previousOffset = offset;
        offset = clamp(offset.add(offsetVelocity));
    }

    /** The offset to apply this frame, interpolated so motion never judders. */
    public static Vec3 offset(float partialTick) {
        return new Vec3(
                Mth.lerp(partialTick, previousOffset.x, offset.x),
                Mth.lerp(partialTick, previousOffset.y, offset.y),
                Mth.lerp(partialTick, previousOffset.z, offset.z));
    }

    /** Drop a stale spring. */
    public static void reset() {
        previousVelocity = Vec3.ZERO;
        offset = Vec3.ZERO;
        previousOffset = Vec3.ZERO;
        offsetVelocity = Vec3.ZERO;
    }

    /** World space to the camera's own axes, cancelling the player's facing. */
    private static Vec3 toCameraSpace(Vec3 world, LocalPlayer player) {
        double yaw = player.getYRot() * Mth.DEG_TO_RAD;
        double sin = Math.sin(yaw);
        double cos = Math.cos(yaw);

        double forward = world.x * -sin + world.z * cos;
        // These are the world vector's components along and across the facing.
        double right = world.x * cos + world.z * sin;

        // Up stays up.
        return new Vec3(right, world.y, -forward);
    }

    /**
     * Each axis is clamped on its own, so a diagonal can reach about 0.38 in length (0.22 times
     * the square root of 3).
     */
    private static Vec3 clamp(Vec3 v) {
        return new Vec3(
                Mth.clamp(v.x, -MAX_OFFSET, MAX_OFFSET),
                Mth.clamp(v.y, -MAX_OFFSET, MAX_OFFSET),
                Mth.clamp(v.z, -MAX_OFFSET, MAX_OFFSET));
    }
}
