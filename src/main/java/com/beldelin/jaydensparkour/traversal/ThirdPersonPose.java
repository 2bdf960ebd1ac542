package com.beldelin.jaydensparkour.traversal;

/**
 * The traversal pose a player is acting out, as sent to every client that can see them.
 */
public enum ThirdPersonPose {
    NONE,
    HANGING,
    CLIMBING,
    WALL_RUN_LEFT,
    WALL_RUN_RIGHT,
    SLIDING,
    LANDING,
    DASHING,
    HANGING_IDLE,
    WALL_KICK,
    DESCENDING,
    SHIMMY_LEFT,
    SHIMMY_RIGHT,
    COILING,
    LEAPING;

    /** Whether the hands are on something in this pose. */
    public boolean holdsOn() {
        return switch (this) {
            case HANGING, CLIMBING, HANGING_IDLE, DESCENDING,
                    SHIMMY_LEFT, SHIMMY_RIGHT, COILING -> true;
            default -> false;
        };
    }
}
