package com.beldelin.jaydensparkour.traversal;

import com.beldelin.jaydensparkour.config.IgnoredBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Finds a wall the player can wall-run along or wall-kick off, by reading the blocks directly beside
 * the player.
 */
public final class WallScanner {

    private WallScanner() {}

    /**
     * The block heights a wall must cover, counted from the feet block (1 = feet block, 2 = head block).
     */
    private static final int[] REQUIRED_HEIGHTS = {1, 2};

    /**
     * The wall alongside the player, if it can be run. The left side is checked before the right.
     *
     * @return the surface, or {@code null} when nothing alongside can carry a run
     */
    public static @Nullable WallSurface find(Player player) {
        // getDirection() snaps the yaw to the nearest horizontal axis, so a run always follows a
        // block axis.
        Direction along = player.getDirection();          // snapped: where a run would carry the player
        Direction left = along.getCounterClockWise();
        // When walls stand on both sides, the left wall wins.
        if (isRunnable(player, left)) return new WallSurface(left, along, true);
        Direction right = along.getClockWise();
        if (isRunnable(player, right)) return new WallSurface(right, along, false);
        return null;
    }

    /**
     * The wall the player is travelling toward, for a kick off it. Read from velocity first, then from
     * the look direction.
     */
    public static @Nullable Direction findKickSurface(Player player) {
        Vec3 velocity = player.getDeltaMovement();
        Direction fromVelocity = bestAligned(player, velocity.x, velocity.z);
        if (fromVelocity != null) return fromVelocity;
        // Fall back to where the player is looking.
        Vec3 look = player.getLookAngle();
        return bestAligned(player, look.x, look.z);
    }

    /** The runnable wall best along the given horizontal heading, or null when none lines up. */
    private static @Nullable Direction bestAligned(Player player, double hx, double hz) {
        double len = Math.sqrt(hx * hx + hz * hz);
        // A near-zero heading gives null instead of dividing by zero. This lets a standing player
        // fall back to the look direction.
        if (len < 1.0E-4) return null;
        Direction best = null;
        // The dot product is the cosine of the angle to each wall. A wall more than about 70° off
        // the heading is rejected. Because the test is strict, the earlier direction in the
        // iteration order wins a tie.
        double bestDot = 0.35;    // worse than this is too far off-line to be a wall you were aiming at
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            // Dividing by len makes only the heading matter, not the speed.
            double dot = (hx * dir.getStepX() + hz * dir.getStepZ()) / len;
            if (dot > bestDot && isRunnable(player, dir)) {
                bestDot = dot;
                best = dir;
            }
        }
        return best;
    }

    /** Whether a surface that was valid is still runnable from the player's current position. */
    public static boolean stillValid(Player player, WallSurface wall) {
        return isRunnable(player, wall.toWall());
    }

    /**
     * Whether the blocks ahead of the player along the run direction are free of collision at each
     * required height.
     */
    public static boolean hasRunwayAhead(Player player, WallSurface wall) {
        Level level = player.level();
        // Only the single block column directly ahead is checked.
        BlockPos ahead = player.blockPosition().relative(wall.along());
        for (int height : REQUIRED_HEIGHTS) {
            // The offset is height - 1, so height 1 is the feet level itself.
            BlockPos pos = ahead.above(height - 1);
            if (!isPassable(level, pos)) return false;
        }
        return true;
    }

    /**
     * Whether each required height of the column on the {@code toWall} side is a grippable, not ignored
     * block with a sturdy face toward the player.
     */
    private static boolean isRunnable(Player player, Direction toWall) {
        Level level = player.level();
        BlockPos footBlock = player.blockPosition();
        // Only the column directly beside the feet block counts, however close the player stands
        // to that block's edge.
        BlockPos beside = footBlock.relative(toWall);
        for (int height : REQUIRED_HEIGHTS) {
            BlockPos pos = beside.above(height - 1);
            BlockState state = level.getBlockState(pos);
            // Each height must pass all three tests. The first failure rejects the wall.
            if (IgnoredBlocks.isIgnored(state)) return false;
            if (!SurfaceGrip.canGrip(SurfaceGrip.kindOf(level, pos))) return false;
            // The face that must be sturdy is the one facing back toward the player.
            if (!state.isFaceSturdy(level, pos, toWall.getOpposite())) return false;
        }
        return true;
    }

    /** Whether a block has no collision shape. */
    private static boolean isPassable(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Any block with an empty collision shape counts as open, not just air.
        return state.getCollisionShape(level, pos).isEmpty();
    }

}
