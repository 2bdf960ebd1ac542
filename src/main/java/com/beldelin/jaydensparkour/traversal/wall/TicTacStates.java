/*
 * Builds the wall-kick state for a wall in a given direction. The whole launch is applied in
 * enter. The arriving horizontal speed, clamped to the 0.24–0.40 range, sets the reach along the
 * flattened look direction. Pitch trades reach for lift, and a fixed push carries the player away
 * from the wall. After that the state only waits out six ticks, locking input for the first two.
 */
package com.beldelin.jaydensparkour.traversal.wall;

import com.beldelin.jaydensparkour.client.CameraDynamics;
import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.client.rig.FirstPersonAnimations;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.TraversalState;
import com.beldelin.jaydensparkour.traversal.WallRunChain;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * The tic tac: a kick off a wall that launches the player the other way. The
 * horizontal speed you arrive with, clamped, sets how far the kick carries along
 * the look direction, on top of a small push away from the wall.
 */
public final class TicTacStates {

	private static final int TICKS = 6;
	private static final int LOCK_TICKS = 2;

	private static final double MIN_SPEED = 0.24;
	private static final double MAX_SPEED = 0.40;

	private static final double LIFT = 0.33;
	private static final double PITCH_INFLUENCE = 0.28;
	private static final double PUSH_OUT = 0.16;

	private TicTacStates() {}

	public static TraversalState kick(Direction toWall) {
		return new TicTac(toWall);
	}

	/**
	 * A record, so each kick keeps just the direction toward the wall it pushed off.
	 */
	private record TicTac(Direction toWall) implements TraversalState {

		@Override
		public RawAnimation animation() {
			return FirstPersonAnimations.TIC_TAC;
		}

		@Override
		public ThirdPersonPose thirdPersonPose() {
			return ThirdPersonPose.WALL_KICK;
		}

		@Override
		public boolean suspended() {
			return false;
		}

		@Override
		public boolean locksInput() {
			// Reads the tick count from the shared controller, since this method takes no
			// controller argument.
			return TraversalController.get().stateTicks() < LOCK_TICKS;
		}

		@Override
		public void enter(TraversalController controller) {
			LocalPlayer player = Minecraft.getInstance().player;
			if (player == null) return;
			controller.clearTarget();

			// Records the kick in the wall-run chain, the same call a wall run makes on entry.
			WallRunChain.record();

			Vec3 motion = player.getDeltaMovement();
			double arriving = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
			double speed = Mth.clamp(arriving, MIN_SPEED, MAX_SPEED);

			Vec3 look = player.getLookAngle();
			Vec3 heading = aim(look);
			Direction out = toWall.getOpposite();

			// Example: arriving at 0.5 is clamped to 0.40. Looking level gives a reach of 0.40 and
			// a lift of 0.33. Looking 45° up (look.y ≈ 0.707) gives a reach of 0.40 × (1 − 0.198)
			// ≈ 0.321 and a lift of 0.33 + 0.079 ≈ 0.409.
			double reach = speed * (1.0D - Math.abs(look.y) * PITCH_INFLUENCE);
			double lift = LIFT + look.y * PITCH_INFLUENCE * speed;

			player.setDeltaMovement(
				heading.x * reach + out.getStepX() * PUSH_OUT,
				lift,
				heading.z * reach + out.getStepZ() * PUSH_OUT);
			// Resets fall distance so the kick starts a fresh fall.
			player.fallDistance = 0f;

			CameraDynamics.impact(0.45f);

			ParkourSounds.ticTac(player, wallBlock(player));
		}

		private Vec3 aim(Vec3 look) {
			Vec3 flat = new Vec3(look.x, 0.0D, look.z);
			// When the look is nearly vertical, there is no horizontal direction to take, so the
			// kick heads straight away from the wall.
			if (flat.lengthSqr() > 1e-6D) {
				return flat.normalize();
			}
			Direction out = toWall.getOpposite();
			return new Vec3(out.getStepX(), 0.0D, out.getStepZ());
		}

		private BlockPos wallBlock(LocalPlayer player) {
			return player.blockPosition().relative(toWall);
		}

		@Override
		@Nullable
		public TraversalState tick(TraversalController controller) {
			// Returning null ends the state after TICKS ticks; until then the launch velocity set
			// in enter carries the player.
			return controller.stateTicks() >= TICKS ? null : this;
		}
	}
}
