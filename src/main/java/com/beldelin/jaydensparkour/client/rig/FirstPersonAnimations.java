package com.beldelin.jaydensparkour.client.rig;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * Every pose the first-person rig can play, by name, so callers never hard-code strings.
 *
 * <p>Continuous poses loop; one-off moves play once and hold until another pose is played.
 */
public final class FirstPersonAnimations {
	private FirstPersonAnimations() {}

	/** The resting pose. Loops. */
	public static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

	/** Catching a ledge. Plays once, then holds. */
	public static final RawAnimation LEDGE_CATCH = RawAnimation.begin().thenPlayAndHold("ledge_catch");

	/** Hanging from a ledge. Loops. */
	public static final RawAnimation LEDGE_HANG = RawAnimation.begin().thenLoop("ledge_hang");

	/** Hanging from a ledge without moving. Loops. */
	public static final RawAnimation LEDGE_HANG_IDLE = RawAnimation.begin().thenLoop("ledge_hang_idle");

	/** Shimmying left along a ledge. Loops. */
	public static final RawAnimation LEDGE_SHIMMY_LEFT = RawAnimation.begin().thenLoop("ledge_shimmy_left");

	/** Shimmying right along a ledge. Loops. */
	public static final RawAnimation LEDGE_SHIMMY_RIGHT = RawAnimation.begin().thenLoop("ledge_shimmy_right");

	/** Descending from a ledge. Plays once, then holds. */
	public static final RawAnimation LEDGE_DESCEND = RawAnimation.begin().thenPlayAndHold("ledge_descend");

	/** Pulling up onto a ledge. Plays once, then holds. */
	public static final RawAnimation LEDGE_CLIMB = RawAnimation.begin().thenPlayAndHold("ledge_climb");

	/**
	 * Plays once, then holds. It is not in transitionTicks' fast list, so it blends in over 2
	 * ticks.
	 */
	public static final RawAnimation LEDGE_DROP = RawAnimation.begin().thenPlayAndHold("ledge_drop");

	/** The crouch before a leap. Plays once, then holds. */
	public static final RawAnimation LEDGE_COIL = RawAnimation.begin().thenPlayAndHold("ledge_coil");

	/** The leap itself. Plays once, then holds. */
	public static final RawAnimation LEDGE_LEAP = RawAnimation.begin().thenPlayAndHold("ledge_leap");

	/** A forward dash. Plays once, then holds. */
	public static final RawAnimation DASH = RawAnimation.begin().thenPlayAndHold("dash");

	/**
	 * Loops. Blends in over 4 ticks.
	 */
	public static final RawAnimation GROUND_SLIDE = RawAnimation.begin().thenLoop("ground_slide");

	/** Wall-running on the left wall. Loops. */
	public static final RawAnimation WALL_RUN_LEFT = RawAnimation.begin().thenLoop("wall_run_left");

	/** Wall-running on the right wall. Loops. */
	public static final RawAnimation WALL_RUN_RIGHT = RawAnimation.begin().thenLoop("wall_run_right");

	/** Tic-tac off a wall. Plays once, then holds. */
	public static final RawAnimation TIC_TAC = RawAnimation.begin().thenPlayAndHold("tic_tac");

	/** Slide-catch. Plays once, then holds. */
	public static final RawAnimation SLIDE_CATCH = RawAnimation.begin().thenPlayAndHold("slide_catch");

	/** The recovery after a slide-catch. Plays once, then holds. */
	public static final RawAnimation SLIDE_STABILISE = RawAnimation.begin().thenPlayAndHold("slide_stabilise");

	/** Absorbing a landing. Plays once, then holds. */
	public static final RawAnimation LAND_ABSORB = RawAnimation.begin().thenPlayAndHold("land_absorb");

	/** Rolling out of a landing. Plays once, then holds. */
	public static final RawAnimation LAND_ROLL = RawAnimation.begin().thenPlayAndHold("land_roll");

	/**
	 * How many ticks the controller takes to blend into the given pose from wherever it was.
	 * One-off moves start almost at once, the ledge hang eases in slowly, loops and idle take a
	 * little longer, and everything else takes a couple of ticks.
	 */
	public static int transitionTicks(RawAnimation animation) {
		// One-off moves should start right away.
		if (animation == LEDGE_CATCH
				|| animation == DASH
				|| animation == TIC_TAC
				|| animation == SLIDE_CATCH
				|| animation == LAND_ABSORB
				|| animation == LAND_ROLL
				|| animation == LEDGE_DESCEND) {
			// Poses are matched by identity, so only these constants qualify here. A RawAnimation
			// built elsewhere with the same name falls through to 2. LEDGE_CLIMB, LEDGE_DROP,
			// LEDGE_COIL, LEDGE_LEAP and SLIDE_STABILISE also play once, but they are not listed,
			// so they take 2.
			return 1;
		}

		// Easing into the still hang takes longer.
		if (animation == LEDGE_HANG_IDLE) return 10;
		// The wall runs, the ground slide and idle all share 4 ticks.
		if (animation == WALL_RUN_LEFT || animation == WALL_RUN_RIGHT) return 4;
		if (animation == GROUND_SLIDE) return 4;
		if (animation == IDLE) return 4;
		// Everything else takes 2, including the moving LEDGE_HANG and both shimmies.
		return 2;
	}
}
