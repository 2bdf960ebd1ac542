package com.beldelin.jaydensparkour.traversal.dash;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The dash: a short burst along the look direction with gravity off for its duration.
 */
public final class DashStates {

    private DashStates() {}

    /**
     * The number of ticks the burst drives the player. tick() ends the dash once stateTicks
     * reaches this.
     */
    private static final int DASH_TICKS = 5;
    /** How strongly the look pitch trades horizontal drive for vertical lift. */
    private static final double DASH_PITCH_INFLUENCE = 0.35;
    private static final float FOV_KICK = 24.0f;

    /** One dash burst aimed along the look vector. */
    public static TraversalState dash() {
        return new Dash();
    }

    /**
     * A quick burst along the look direction for {@link #DASH_TICKS} ticks. Gravity is off for its duration
     * and cloud puffs trail it.
     */
    private static final class Dash implements TraversalState {

        /**
         * This stays zero if enter() found no player, and then trail() draws nothing.
         */
        private Vec3 velocity = Vec3.ZERO;

        @Override
        public RawAnimation animation() {
            return FirstPersonAnimations.DASH;
        }

        @Override
        public ThirdPersonPose thirdPersonPose() {
            return ThirdPersonPose.DASHING;
        }

        @Override
        public boolean suspended() {
            // Not held in place: the dash drives the player's velocity itself.
            return false;
        }

        @Override
        public void enter(TraversalController controller) {
            var player = Minecraft.getInstance().player;
            if (player == null) return;
            // This drops any target left by an earlier state. The dash moves the player by
            // velocity, not by target.
            controller.clearTarget();
            // The charge is spent once on entry, even if the dash ends early.
            DashCharge.spend();
            Vec3 look = player.getLookAngle();
            // Horizontal drive comes from the normalized horizontal look direction.
            Vec3 horizontal = new Vec3(look.x, 0.0, look.z);
            // Looking straight up or down leaves no horizontal heading, so the dash becomes lift
            // only.
            horizontal = horizontal.lengthSqr() < 1.0e-6 ? Vec3.ZERO : horizontal.normalize();
            // The distance is spread evenly across the ticks. A dashDistance() of 10 would give 2
            // blocks per tick.
            double speed = ParkourConfig.dashDistance() / (double) DASH_TICKS;
            // Pitching up or down takes some of the horizontal drive and turns look.y into vertical lift.
            double horizontalDrive = speed * (1.0 - Math.abs(look.y) * DASH_PITCH_INFLUENCE);
            double verticalLift = look.y * speed * DASH_PITCH_INFLUENCE;
            this.velocity = new Vec3(horizontal.x * horizontalDrive, verticalLift, horizontal.z * horizontalDrive);
            CameraDynamics.impact(0.9f);
            ParkourSounds.dash(player);
        }

        @Override
        public @Nullable TraversalState tick(TraversalController controller) {
            var player = Minecraft.getInstance().player;
            if (player == null) return null;

            // stateTicks runs 0 through 4 while this returns itself, giving five pushes. It ends
            // the dash at 5.
            if (controller.stateTicks() >= DASH_TICKS) return null;

            // Gravity off so the dash keeps its velocity — no downward curve mid-dash.
            player.setNoGravity(true);
            player.setDeltaMovement(velocity);
            // This is cleared every tick so no fall distance builds up during the burst.
            player.fallDistance = 0.0f;
            CameraDynamics.punchFov(FOV_KICK);
            trail(player);
            return this;
        }

        /**
         * Vanilla-cloud puffs around the dasher: a jet out the rear and a shower along the dash line ahead.
         */
        private void trail(LocalPlayer player) {
            // This guards normalize() against a zero velocity.
            if (velocity.lengthSqr() < 1.0e-6) return;
            var level = player.level();
            Vec3 dir = velocity.normalize();
            // Sideways axis for scattering along the line of the dash.
            Vec3 side = new Vec3(-dir.z, 0.0, dir.x);
            RandomSource random = player.getRandom();
            double x = player.getX();
            double y = player.getY();
            double z = player.getZ();
            // A jet trailing out the rear, streaming backward.
            for (int i = 0; i < 4; i++) {
                double s = (random.nextDouble() - 0.5) * 0.5;
                level.addParticle(
                        ParticleTypes.CLOUD,
                        x - dir.x * 0.45 + s,
                        y + 0.4 + random.nextDouble() * 0.9,
                        z - dir.z * 0.45 + s,
                        -dir.x * 0.27, 0.0, -dir.z * 0.27);
            }
            // And a shower along the dash line ahead, scattered to either side.
            for (int i = 0; i < 6; i++) {
                // Puffs land 1.6 to 4.2 blocks ahead.
                double forward = 1.6 + random.nextDouble() * 2.6;
                // The sideways offset is 0.7 to 1.4 on either side, never within 0.7 of the dash
                // line.
                double lateral = (random.nextBoolean() ? 1 : -1) * (0.7 + random.nextDouble() * 0.7);
                double height = player.getEyeY() - 0.6 + random.nextDouble() * 1.2;
                level.addParticle(
                        ParticleTypes.CLOUD,
                        x + dir.x * forward + side.x * lateral,
                        height,
                        z + dir.z * forward + side.z * lateral,
                        -dir.x * 0.5, 0.0, -dir.z * 0.5);
            }
        }

        @Override
        public void exit(TraversalController controller) {
            // Restore gravity so the player lands normally.
            var player = Minecraft.getInstance().player;
            // This runs on a hand-off and on release(), so gravity comes back however the dash
            // ends.
            if (player != null) player.setNoGravity(false);
        }
    }


}
