/*
 * Builds the slide state, which carries the player low along the ground. On entry it fixes a
 * horizontal heading and a starting speed, forces a swimming pose and reports it over the network.
 * Each tick the speed decays by friction and the horizontal motion along the heading is rewritten,
 * while vertical motion is kept. The slide ends when crouch is released, when speed or time runs
 * out, or when the player has been airborne too long. While airborne it first tries to catch a
 * ledge behind the player. Exit clears the forced pose and the camera lean.
 */
package com.beldelin.jaydensparkour.traversal.slide;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.network.ParkourNetwork;
import com.beldelin.jaydensparkour.platform.ParkourPlatform;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.LedgeScanner;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * Slide: crouch at speed to carry low along the ground. The entry speed is
 * scaled by the momentum bank's multiplier.
 */
public final class SlideStates {

	private static final double ENTRY_SPEED = 0.42;
	/**
	 * With a multiplier of 1, speed follows 0.42 × 0.955^n and falls below MIN_SPEED after about
	 * 26 ticks. The multiplier would have to be above about 3.1 for MAX_TICKS to end the slide
	 * first.
	 */
	private static final double FRICTION = 0.955;
	private static final double MIN_SPEED = 0.13;
	private static final int MAX_TICKS = 50;
	/**
	 * Counts consecutive airborne ticks; the seventh one in a row ends the slide.
	 */
	private static final int COYOTE_TICKS = 6;

	private static final float SLIDE_LEAN = 8f;
	private static final int SCRAPE_INTERVAL = 3;

	private SlideStates() {}

	public static TraversalState slide() {
		return new Slide();
	}

	private static final class Slide implements TraversalState {

		private Vec3 heading = Vec3.ZERO;
		private double speed = ENTRY_SPEED;
		private int airborneTicks;

		@Override
		public RawAnimation animation() {
			return FirstPersonAnimations.GROUND_SLIDE;
		}

		@Override
		public ThirdPersonPose thirdPersonPose() {
			return ThirdPersonPose.SLIDING;
		}

		@Override
		public boolean suspended() {
			return false;
		}

		@Override
		public void enter(TraversalController controller) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player == null) return;
			controller.clearTarget();

			Vec3 motion = player.getDeltaMovement();
			Vec3 flat = new Vec3(motion.x, 0.0D, motion.z);
			// A squared length under 1e-4 means less than 0.01 blocks per tick of horizontal
			// motion, too little to give a reliable direction.
			heading = flat.lengthSqr() < 1e-4D ? horizontalLook(player) : flat.normalize();

			speed = ENTRY_SPEED * MomentumBank.multiplier();
			// The multiplier is read before advancing the bank, so this slide uses the current
			// value.
			MomentumBank.advance();

			// The swimming pose gives the player the low hitbox used for the slide.
			ParkourPlatform.INSTANCE.setForcedPose(player, Pose.SWIMMING);
			ParkourNetwork.sendSlidePose(true);
			CameraDynamics.lean(SLIDE_LEAN);
			CameraDynamics.impact(0.4f);

			ParkourSounds.slideStart(player, player.blockPosition().below());
		}

		@Override
		@Nullable
		public TraversalState tick(TraversalController controller) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player == null) return null;

			if (!Minecraft.getInstance().options.keyShift.isDown()) return null;
			// Speed is checked before this tick's friction is applied, so the last tick that runs
			// can move slower than MIN_SPEED.
			if (speed < MIN_SPEED || controller.stateTicks() >= MAX_TICKS) return null;

			if (player.onGround()) {
				airborneTicks = 0;
			} else {
				// A lip is only searched for while airborne, so sliding off an edge can turn into
				// a catch before the coyote window runs out.
				TraversalState save = tryCatchEdgeBehind(controller, player);
				if (save != null) return save;
				if (++airborneTicks > COYOTE_TICKS) return null;
			}

			// The slide pose is sent again on every tick the slide continues.
			ParkourNetwork.sendSlidePose(true);

			// Scrape sounds play only on ground ticks whose state tick count is a multiple of 3.
			if (player.onGround() && controller.stateTicks() % SCRAPE_INTERVAL == 0) {
				ParkourSounds.slideScrape(player, player.blockPosition().below());
			}

			speed *= FRICTION;
			// Only the horizontal motion is overwritten, so gravity and falls still act during the
			// slide.
			player.setDeltaMovement(heading.x * speed, player.getDeltaMovement().y, heading.z * speed);
			return this;
		}

		@Override
		public void exit(TraversalController controller) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player != null) {
				ParkourPlatform.INSTANCE.setForcedPose(player, null);
			}
			ParkourNetwork.sendSlidePose(false);

			CameraDynamics.lean(0f);
		}

		@Nullable
		private TraversalState tryCatchEdgeBehind(TraversalController controller, LocalPlayer player) {
			if (!ParkourConfig.enabled(ParkourConfig.SLIDE_CATCH)) return null;

			// The heading is snapped to the nearest horizontal direction. Its opposite points back
			// toward the edge the player has just slid off.
			Direction travel = Direction.getNearest(heading.x, 0.0D, heading.z);
			Ledge lip = LedgeScanner.findGrabbable(player, travel.getOpposite());
			if (lip == null) return null;

			controller.grip(lip);
			return SlideCatchStates.catchEdge();
		}

		private static Vec3 horizontalLook(LocalPlayer player) {
			Vec3 look = player.getLookAngle();
			Vec3 flat = new Vec3(look.x, 0.0D, look.z);
			// When the player looks straight up or down, no horizontal direction can be taken from
			// the look, so +Z is used instead.
			return flat.lengthSqr() < 1e-6D ? new Vec3(0, 0, 1) : flat.normalize();
		}
	}
}
