package com.beldelin.jaydensparkour.traversal;

import net.minecraft.client.player.LocalPlayer;

/**
 * The diminishing returns of wall running: each consecutive wall run without touching the ground is
 * shorter than the last, until the chain is used up.
 *
 * <p>What resets the chain is touching the ground while not held up by a traversal, or an explicit
 * {@link #reset()}.
 */
public final class WallRunChain {

    /** Wall runs a chain allows before a further one is refused. */
    private static final int MAX_CHAIN = 3;
    /** A wall run's full length, before any decay — ticks. */
    private static final int BASE_DURATION = 40;
    /** The fraction of the run each further wall keeps, diminishing geometrically. */
    private static final double DECAY = 0.6;
    /** The shortest a run gets on a long chain — ticks. */
    private static final int MIN_DURATION = 12;

    /** Wall runs made since the ground was last touched. */
    private static int chain;

    private WallRunChain() {}

    /** Whether another wall run may begin. */
    public static boolean canRun() {
        // The chain counts runs already made, so the runs at depth 0, 1 and 2 are allowed and a
        // fourth is refused.
        return chain < MAX_CHAIN;
    }

    public static int maxChain() {
        return MAX_CHAIN;
    }

    /**
     * The length of the run about to begin, given the current chain. Geometric decay, floored so a long
     * chain is short rather than vanishing.
     */
    public static int nextDuration() {
        // The cast truncates. Depth 0 gives 40, depth 1 gives 24, and depth 2 gives 14 (40 × 0.36
        // = 14.4). Depth 3 would give 8, which the floor raises to 12.
        return Math.max(MIN_DURATION, (int) (BASE_DURATION * Math.pow(DECAY, chain)));
    }

    /** Counts a new wall run onto the chain. */
    public static void record() {
        chain++;
    }

    /** Resets the chain once the player is on the ground and not held up by a traversal. */
    public static void tick(LocalPlayer player) {
        // The holdsPlayerUp() check is needed because a suspended state forces onGround true each
        // tick. Without it, the chain would reset in the middle of a wall run.
        if (chain > 0 && player.onGround() && !TraversalController.get().holdsPlayerUp()) {
            chain = 0;
        }
    }

    /** Forgets the chain. */
    public static void reset() {
        chain = 0;
    }

    /** Wall runs made since the ground was last touched. */
    public static int depth() {
        return chain;
    }
}
