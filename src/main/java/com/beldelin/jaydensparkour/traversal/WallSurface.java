package com.beldelin.jaydensparkour.traversal;

import net.minecraft.core.Direction;

/**
 * A vertical surface found alongside the player — something they can wall-run along, or wall-kick off.
 *
 * @param toWall   horizontal direction from the player toward the wall
 * @param along    horizontal direction the run carries the player
 * @param onLeft   whether the wall is on the player's left
 */
public record WallSurface(Direction toWall, Direction along, boolean onLeft) {

    /** Horizontal direction from the wall back toward the player. */
    public Direction awayFromWall() {
        return toWall.getOpposite();
    }

    /**
     * The surface after turning a corner: the wall now lies in the old run direction, and the run
     * carries on away from the old wall.
     */
    public WallSurface turnedCorner() {
        // Running EAST along a wall to the NORTH gives a wall to the EAST and a run heading SOUTH.
        // The wall stays on the same side of the player, so onLeft carries over unchanged.
        return new WallSurface(along, awayFromWall(), onLeft);
    }
}
