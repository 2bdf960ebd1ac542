package com.beldelin.jaydensparkour.traversal.land;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.config.IgnoredBlocks;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.RollBoost;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The two landing beats, an absorb and a roll. Both wait for ground contact, then hold input for a
 * few ticks; a roll also carries horizontal speed through its first ticks on the ground.
 */
public final class LandingStates {

    private static final int ABSORB_TICKS = 14;
    private static final int ROLL_TICKS = 17;
    /**
     * Counted in controller state ticks from entry; if the ground isn't reached by then, the
     * landing ends with no impact, sound or carry.
     */
    private static final int MAX_AIRBORNE_WAIT = 20;
    /** Ticks after touchdown before input is returned. */
    private static final int CONTROL_RETURN_TICKS = 3;

    /** How long the rolled speed is carried, and the speed carried: scaled by the fall distance,
     * reaching the maximum at {@link #FULL_CARRY_FALL}. */
    private static final int CARRY_TICKS = 12;
    private static final double CARRY_MIN = 0.31;
    private static final double CARRY_MAX = 0.42;
    private static final double FULL_CARRY_FALL = 12.0;

    private LandingStates() {}

    /** A landing that absorbs the impact. */
    public static TraversalState absorb() {
        return new Landing(false);
    }

    /** A landing that rolls and carries speed. */
    public static TraversalState roll() {
        return new Landing(true);
    }

    /**
     * A fresh instance per landing, since Landing keeps its own contact count, fall peak and carry
     * speed.
     */
    private static final class Landing implements TraversalState {

        private final boolean rolling;
        /** -1 while airborne; counts ticks from touchdown. */
        private int sinceContact = -1;
        private float fallen;
        /** Horizontal speed this roll is carried at (blocks/tick); 0 for an absorb. */
        private double carry;

        Landing(boolean rolling) {
            this.rolling = rolling;
        }

        @Override
        public RawAnimation animation() {
            return rolling ? FirstPersonAnimations.LAND_ROLL : FirstPersonAnimations.LAND_ABSORB;
        }

        /** Locks while airborne and for the first few ticks after touchdown, for both beats. */
        @Override
        public boolean locksInput() {
            return sinceContact < 0 || sinceContact < CONTROL_RETURN_TICKS;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return sinceContact < 0 ? ThirdPersonPose.NONE : ThirdPersonPose.LANDING;
        }

        /** A landing is never suspended. */
        @Override
        public boolean suspended() {
            return false;
        }

        @Override
        public void enter(TraversalController controller) {
            controller.clearTarget();
        }

        @Override
        @Nullable
        public TraversalState tick(TraversalController controller) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return null;

            if (sinceContact < 0) {
                // The peak fallDistance seen on any airborne tick, the touchdown tick included, is
                // what sets the roll's carry.
                fallen = Math.max(fallen, player.fallDistance);
                if (!player.onGround()) {
                    // Wait for ground contact, giving up after MAX_AIRBORNE_WAIT ticks.
                    return controller.stateTicks() < MAX_AIRBORNE_WAIT ? this : null;
                }
                // On the touchdown tick the effects play and the carry speed is set, but carrying
                // starts on the next tick.
                sinceContact = 0;
                // A roll gets a lighter camera impact than an absorb.
                CameraDynamics.impact(rolling ? 0.6f : 0.95f);
                ParkourSounds.landing(player, player.blockPosition().below(), rolling);
                // On ignored ground a roll carries no speed.
                if (rolling && !onIgnoredGround(player)) {
                    beginRoll();
                }
                return this;
            }

            // A roll carries its speed through the first ticks after contact.
            if (rolling && sinceContact <= CARRY_TICKS) {
                // Runs for sinceContact 0 through CARRY_TICKS, which is 13 ticks. A roll on
                // ignored ground keeps carry at 0, so carryThrough returns at once.
                carryThrough(player);
            }

            sinceContact++;
            int duration = rolling ? ROLL_TICKS : ABSORB_TICKS;
            // Counted from touchdown, so a roll ends 17 ticks after the touchdown tick and an
            // absorb 14, however long the airborne wait was.
            return sinceContact >= duration ? null : this;
        }

        /** Start a roll: set its carried speed from the fall distance and advance the momentum
         * chain. */
        private void beginRoll() {
            double reach = Mth.clamp(fallen / FULL_CARRY_FALL, 0.0, 1.0);
            // Fallen 0 gives 0.31, fallen 6 gives 0.31 + 0.5 × 0.11 = 0.365, and 12 or more gives
            // 0.42.
            carry = Mth.lerp(reach, CARRY_MIN, CARRY_MAX);
            MomentumBank.advance();
            RollBoost.grant();
        }

        /** True when the block underfoot is one of the ignored blocks. */
        private static boolean onIgnoredGround(LocalPlayer player) {
            BlockPos ground = player.blockPosition().below();
            return IgnoredBlocks.isIgnored(player.level().getBlockState(ground));
        }

        /**
         * Floors horizontal speed at the carry value, keeping the current direction of travel (or
         * the look direction when nearly still). Vertical speed is untouched.
         */
        private void carryThrough(LocalPlayer player) {
            Vec3 velocity = player.getDeltaMovement();
            Vec3 flat = new Vec3(velocity.x, 0, velocity.z);
            double speed = flat.length();
            // Only raises speed: a roll already moving faster than carry is left alone.
            if (speed >= carry) return;

            // The 1.0E-3 floor avoids normalising a near-zero speed. Looking straight up or down
            // then gives a zero heading, which sets horizontal speed to 0.
            Vec3 heading = speed > 1.0E-3 ? flat.scale(1.0 / speed) : lookHeading(player);
            player.setDeltaMovement(heading.x * carry, velocity.y, heading.z * carry);
        }

        /** The horizontal look direction, or zero when looking straight up or down. */
        private static Vec3 lookHeading(LocalPlayer player) {
            Vec3 look = player.getLookAngle();
            Vec3 flat = new Vec3(look.x, 0, look.z);
            return flat.lengthSqr() < 1.0E-6 ? Vec3.ZERO : flat.normalize();
        }
    }
}
