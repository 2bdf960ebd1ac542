package com.beldelin.jaydensparkour.traversal;

import javax.annotation.Nullable;

import software.bernie.geckolib.animation.RawAnimation;

/**
 * One link in a traversal chain.
 *
 * <p>Each tick the active state {@link #animation() declares} the clip that should be playing, makes
 * its decisions ({@link #tick}), and returns the next state — itself to keep going, another to
 * hand off, or {@code null} to end the traversal in place.
 *
 * <p>Returning {@code null} ends the traversal and leaves the player in place; gravity resumes and
 * they drop.
 */
public interface TraversalState {

    /** The clip this state plays on the first-person rig. */
    RawAnimation animation();

    /** Called when this state becomes the active state. */
    default void enter(TraversalController controller) {}

    /** Called when this state stops being the active state. */
    default void exit(TraversalController controller) {}

    /** One tick of deciding — return the next state, {@code this} to continue, or {@code null} to release. */
    @Nullable
    TraversalState tick(TraversalController controller);

    /**
     * Whether this state takes position over from gravity while it runs. Defaults to true.
     */
    default boolean suspended() {
        // The controller holds the player up only when this and locksInput() are both true.
        // Overriding either one to false leaves the player under gravity with no position pull.
        return true;
    }

    /**
     * Whether the state strips the player's movement input while it runs. Defaults to true.
     */
    default boolean locksInput() {
        return true;
    }

    /**
     * The body pose this state asks third-person onlookers to see. Defaults to {@link ThirdPersonPose#NONE}.
     */
    default ThirdPersonPose thirdPersonPose() {
        return ThirdPersonPose.NONE;
    }

    /**
     * Whether this state leaves the player's hands free, derived from its third-person pose: hanging,
     * climbing, shimmying, coiling, leaping and wall running occupy the hands.
     */
    default boolean handsFree() {
        // The switch lists every pose with no default, so adding a ThirdPersonPose constant fails
        // to compile until it is sorted here.
        return switch (thirdPersonPose()) {
            case HANGING, HANGING_IDLE, CLIMBING, DESCENDING, SHIMMY_LEFT, SHIMMY_RIGHT, COILING, LEAPING, WALL_RUN_LEFT, WALL_RUN_RIGHT -> false;
            case NONE, SLIDING, LANDING, DASHING, WALL_KICK -> true;
        };
    }
}
