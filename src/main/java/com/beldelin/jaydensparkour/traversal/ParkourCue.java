package com.beldelin.jaydensparkour.traversal;

/**
 * A traversal event relayed to the players who can see the one performing it.
 */
public enum ParkourCue {
    GRIP, SCRABBLE, HAND_OVER, HEAVE, RELEASE,
    LAUNCH, DASH, LANDING_ROLL, LANDING_HARD, SLIP, WALL_CATCH, WALL_STEP, WALL_KICK,
    SLIDE_START, SLIDE_SCRAPE, TIC_TAC, DESCEND
}
