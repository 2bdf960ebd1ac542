/*
 * Builds the wall-run state for one wall surface, with a duration fixed when the state is created.
 * Enter records the run in the chain, plays a catch sound and leans the camera toward the wall.
 * Each tick checks several conditions in order: the wall is still there with runway ahead, the
 * time limit, forward held, jump for a kick, a grabbable lip, and slipping off a slippery wall.
 * Only when all of them pass does it play footsteps and drive the player along the wall. A kick
 * sets the launch velocity, advances the momentum bank and grants a dash charge.
 */
package com.beldelin.jaydensparkour.traversal.wall;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.Ledge;
import com.beldelin.jaydensparkour.traversal.LedgeScanner;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.SurfaceGrip;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;
import com.beldelin.jaydensparkour.traversal.WallRunChain;
import com.beldelin.jaydensparkour.traversal.WallScanner;
import com.beldelin.jaydensparkour.traversal.WallSurface;
import com.beldelin.jaydensparkour.traversal.ledge.LedgeStates;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The wall run state: how it begins, holds and ends.
 */
public final class WallStates {

	private static final double RUN_SPEED = 0.34;
	private static final double SINK_RATE = 0.012;
	private static final double ADHESION = 0.08;

	private static final float RUN_LEAN = 13f;
	private static final int FOOTFALL_INTERVAL = 5;

	private static final double KICK_OUT = 0.22;
	private static final double KICK_UP = 0.46;
	private static final double KICK_FORWARD = 0.52;
	private static final double KICK_PITCH_INFLUENCE = 0.30;

	private WallStates() {}

	public static TraversalState run(WallSurface wall) {
		// The duration is taken per attachment, so each chained run, including one made by turning
		// a corner, gets its own limit.
		return new Run(wall, WallRunChain.nextDuration());
	}

	/**
	 * @param duration  how long this particular attachment may last, decided when it was made
	 */
	private record Run(WallSurface wall, int duration) implements TraversalState {

		@Override
		public RawAnimation animation() {
			return wall.onLeft() ? FirstPersonAnimations.WALL_RUN_LEFT : FirstPersonAnimations.WALL_RUN_RIGHT;
		}

		@Override
		public ThirdPersonPose thirdPersonPose() {
			return wall.onLeft() ? ThirdPersonPose.WALL_RUN_LEFT : ThirdPersonPose.WALL_RUN_RIGHT;
		}

		@Override
		public boolean suspended() {
			return false;
		}

		@Override
		public void enter(TraversalController controller) {
			controller.clearTarget();

			WallRunChain.record();

			LocalPlayer player = Minecraft.getInstance().player;
			if (player != null) {
				ParkourSounds.wallCatch(player, wallBlock(player));
			}
			// The lean is positive for a wall on the left and negative for one on the right.
			CameraDynamics.lean(wall.onLeft() ? RUN_LEAN : -RUN_LEAN);
			CameraDynamics.impact(0.30f);
		}

		@Override
		public TraversalState tick(TraversalController controller) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player == null) return null;

			boolean onWall = WallScanner.stillValid(player, wall);
			if (!onWall || !WallScanner.hasRunwayAhead(player, wall)) {
				// A corner is tried only when the wall is still valid but the runway ended. If the
				// wall itself is lost, only a ledge hand-off or a drop remain.
				TraversalState corner = onWall ? turnCorner(player) : null;
				return corner != null ? corner : handOffOrDrop(controller, player);
			}

			// The time limit is checked after the wall checks, so an expired run at the end of its
			// runway can still turn a corner or catch a ledge.
			if (controller.stateTicks() >= duration) return null;

			// Releasing forward drops off the wall.
			if (!Minecraft.getInstance().options.keyUp.isDown()) return null;

			if (Minecraft.getInstance().options.keyJump.isDown()) {
				kickOff(player);
				// Ending the state right after the kick leaves the kick's velocity in place.
				return null;
			}

			// A lip is checked before slipping, so a grabbable ledge wins over sliding off a
			// slippery wall.
			Ledge lip = LedgeScanner.findGrabbable(player, wall.toWall());
			if (lip != null) {
				controller.grip(lip);
				return LedgeStates.CATCH;
			}

			SurfaceGrip.Kind surface = surfaceKind(player);
			if (surface == SurfaceGrip.Kind.SLIPPERY
				&& SurfaceGrip.slidOff(controller.stateTicks())) {
				return null;
			}

			footfall(player, controller.stateTicks());
			drive(player, controller.stateTicks(), surface);
			return this;
		}

		private void footfall(LocalPlayer player, int heldTicks) {
			// A footstep plays when the held tick count is a multiple of 5.
			if (heldTicks % FOOTFALL_INTERVAL == 0) {
				ParkourSounds.wallStep(player, wallBlock(player));
			}
		}

		private BlockPos wallBlock(LocalPlayer player) {
			return player.blockPosition().relative(wall.toWall());
		}

		private SurfaceGrip.Kind surfaceKind(LocalPlayer player) {
			return SurfaceGrip.kindOf(player.level(), wallBlock(player));
		}

		private void drive(LocalPlayer player, int heldTicks, SurfaceGrip.Kind surface) {
			Direction along = wall.along();
			Direction into = wall.toWall();

			double sink = SINK_RATE;
			if (surface == SurfaceGrip.Kind.SLIPPERY) {
				if (SurfaceGrip.slideJustStarted(heldTicks)) {
					CameraDynamics.impact(0.5f);
				}
				// Adds this tick's share of the cumulative slide distance, the difference between
				// its values at heldTicks and heldTicks − 1, so the sink speeds up as the slide
				// curve does.
				sink += SurfaceGrip.slideDistance(heldTicks) - SurfaceGrip.slideDistance(heldTicks - 1);
			}

			// With a multiplier of 1, each tick moves 0.34 along the wall, 0.08 into it to stay
			// attached, and 0.012 down.
			double speed = RUN_SPEED * MomentumBank.multiplier();
			player.setDeltaMovement(
				along.getStepX() * speed + into.getStepX() * ADHESION,
				-sink,
				along.getStepZ() * speed + into.getStepZ() * ADHESION);
			player.fallDistance = 0f;
		}

		@Nullable
		private TraversalState turnCorner(LocalPlayer player) {
			// The chain decides whether another run is allowed; without it, a corner cannot start
			// a new run.
			if (!WallRunChain.canRun()) return null;

			WallSurface corner = wall.turnedCorner();
			// The turned surface must pass the same validity and runway checks as the current
			// wall.
			if (!WallScanner.stillValid(player, corner)) return null;
			if (!WallScanner.hasRunwayAhead(player, corner)) return null;

			return WallStates.run(corner);
		}

		@Nullable
		private TraversalState handOffOrDrop(TraversalController controller, LocalPlayer player) {
			Ledge lip = LedgeScanner.findGrabbable(player, wall.toWall());
			if (lip == null) return null;

			controller.grip(lip);
			return LedgeStates.CATCH;
		}

		private void kickOff(LocalPlayer player) {
			Vec3 look = player.getLookAngle();
			Vec3 heading = new Vec3(look.x, 0.0D, look.z);
			Direction out = wall.awayFromWall();

			if (heading.lengthSqr() < 1e-6D) {
				heading = new Vec3(out.getStepX(), 0.0D, out.getStepZ());
			} else {
				heading = heading.normalize();
			}

			// The wall's surface scales the kick; its effect on lift is capped at 1.35.
			double surface = SurfaceGrip.kickMultiplier(surfaceKind(player));

			double boost = surface * MomentumBank.multiplier();
			// Example: a surface multiplier of 1 with a level look gives a lift of 0.46 and a
			// reach of 0.52 × the momentum multiplier. With a multiplier of 1.5 and momentum at 1,
			// the lift becomes 0.46 × 1.35 ≈ 0.62, while the reach uses the full 1.5 and becomes
			// 0.78.
			double lift = (KICK_UP + look.y * KICK_PITCH_INFLUENCE) * Math.min(surface, 1.35D);
			double reach = KICK_FORWARD * (1.0D - Math.abs(look.y) * KICK_PITCH_INFLUENCE) * boost;

			player.setDeltaMovement(
				heading.x * reach + out.getStepX() * KICK_OUT,
				lift,
				heading.z * reach + out.getStepZ() * KICK_OUT);

			// The bank is advanced after the reach is computed, so this kick uses the multiplier
			// it had before.
			MomentumBank.advance();
			DashCharge.grant();

			CameraDynamics.impact(0.5f);
			ParkourSounds.wallKick(player, wallBlock(player));
		}
	}
}
