package com.beldelin.jaydensparkour.traversal;

import com.beldelin.jaydensparkour.config.IgnoredBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Finds something worth hanging from.
 *
 * <p>A scan reports the support block the hang grips, the facing, where the player hangs, and
 * whether the ledge can be climbed onto.
 */
public final class LedgeScanner {

    private LedgeScanner() {
    }

    /** How far above and below the eye the scanned support blocks may sit. */
    private static final double REACH_ABOVE_EYES = 1.0;
    private static final double REACH_BELOW_EYES = 1.0;

    /** The player's eyes hang this far below the lip. */
    private static final double EYES_BELOW_LIP = 0.25;

    /** Horizontal distance from the gripped block's face to the hanging player's centre. */
    private static final double WALL_CLEARANCE = 0.42;

    /** Height offsets tried at each leap distance, in this order. */
    private static final int[] LEAP_HEIGHT_ORDER = {0, 1, -1, -2, 2, -3};

    /** Share of the horizontal look that must lie across the primary axis to try the other axis. */
    private static final double DIAGONAL_THRESHOLD = 0.5;

    /**
     * The ledge in front of the player.
     *
     * <p>The player's facing is tried first; a look that is clearly off that axis is then tried
     * along the other axis as well.
     */
    @Nullable
    public static Ledge findGrabbable(Player player) {
        Direction primary = player.getDirection();
        Ledge ledge = findGrabbable(player, primary);
        if (ledge != null) {
            return ledge;
        }
        Direction secondary = diagonalFacing(player.getLookAngle(), primary);
        return secondary == null ? null : findGrabbable(player, secondary);
    }

    /**
     * The direction on the other horizontal axis the look is clearly turned toward, or
     * {@code null} when the look is not far enough off the primary facing.
     */
    @Nullable
    public static Direction diagonalFacing(Vec3 look, Direction primary) {
        double horizontal = Math.sqrt(look.x * look.x + look.z * look.z);
        if (horizontal < 0.0001 || primary.getAxis() == Direction.Axis.Y) {
            return null;
        }
        boolean primaryOnX = primary.getAxis() == Direction.Axis.X;
        double across = primaryOnX ? look.z : look.x;
        if (Math.abs(across) / horizontal < DIAGONAL_THRESHOLD) {
            return null;
        }
        if (primaryOnX) {
            return across > 0 ? Direction.SOUTH : Direction.NORTH;
        }
        return across > 0 ? Direction.EAST : Direction.WEST;
    }

    @Nullable
    public static Ledge findGrabbable(Player player, Direction facing) {
        BlockPos here = BlockPos.containing(player.getEyePosition());

        // Any grabbable support in the column ahead.
        Ledge ahead = scanColumn(player, here.relative(facing), facing, false);
        if (ahead != null) {
            return ahead;
        }
        // Otherwise a handhold in the player's own column.
        return scanColumn(player, here, facing, true);
    }

    /**
     * The edge the player is standing on, when the drop past it is at least {@code minimumDrop}
     * blocks deep.
     *
     * @param minimumDrop how many open cells must stack below the lip in the facing direction
     */
    @Nullable
    public static Ledge findDescentFromEdge(Player player, int minimumDrop) {
        if (!player.onGround()) {
            return null;
        }
        Level level = player.level();
        Direction over = player.getDirection();
        BlockPos support = player.blockPosition().below();
        Ledge ledge = validate(level, support, over.getOpposite(), player);
        if (ledge == null) {
            return null;
        }
        // Only count the edge when the fall past it is deep enough.
        return openDepth(level, support.relative(over), minimumDrop) >= minimumDrop ? ledge : null;
    }

    /** How many clear cells stack down from {@code top} before something solid — capped at {@code limit}. */
    private static int openDepth(Level level, BlockPos top, int limit) {
        for (int depth = 0; depth < limit; depth++) {
            if (!isClear(level, top.below(depth))) {
                return depth;
            }
        }
        return limit;
    }

    /**
     * The first grabbable support in a vertical column within reach of the eyes, scanned top-down.
     */
    @Nullable
    private static Ledge scanColumn(Player player, BlockPos column, Direction facing,
            boolean handholdsOnly) {
        Level level = player.level();
        Vec3 eye = player.getEyePosition();
        int highest = Mth.floor(eye.y + REACH_ABOVE_EYES);
        int lowest = Mth.floor(eye.y - REACH_BELOW_EYES);
        for (int supportY = highest; supportY >= lowest; supportY--) {
            BlockPos support = new BlockPos(column.getX(), supportY, column.getZ());
            if (handholdsOnly
                    && SurfaceGrip.kindOf(level, support) != SurfaceGrip.Kind.HANDHOLD) {
                continue;
            }
            Ledge ledge = validate(level, support, facing, player);
            if (ledge != null) {
                return ledge;
            }
        }
        return null;
    }

    /**
     * The nearest ledge between {@code minDistance} and {@code maxDistance} blocks from
     * {@code origin} in {@code heading}, or {@code null} when there is nothing to hang from.
     */
    @Nullable
    public static Ledge findLeapTarget(Player player, BlockPos origin, Direction heading,
            int minDistance, int maxDistance) {
        Level level = player.level();
        for (int distance = minDistance; distance <= maxDistance; distance++) {
            BlockPos column = origin.relative(heading, distance);
            for (int dy : LEAP_HEIGHT_ORDER) {
                Ledge candidate = validate(level, column.above(dy), heading, player);
                if (candidate != null) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * A ledge found beneath the one already held, or {@code null}.
     *
     * <p>At each drop the hang column is tried first, then the support's own column.
     */
    @Nullable
    public static Ledge findDescentTarget(Player player, Ledge from, int maxDrop) {
        Level level = player.level();
        BlockPos hangColumn = from.support().relative(from.facing().getOpposite());
        for (int drop = 2; drop <= maxDrop; drop++) {
            Ledge below = validate(level, hangColumn.below(drop), from.facing(), player);
            if (below != null) {
                return below;
            }
            Ledge recessed = validate(level, from.support().below(drop), from.facing(), player);
            if (recessed != null) {
                return recessed;
            }
        }
        return null;
    }

    /**
     * Accepts a position only when all of these hold:
     * <ul>
     *   <li>the block is not ignored</li>
     *   <li>the block is not hostile to grip</li>
     *   <li>something holds the hang up — a sturdy top face, or a handhold</li>
     *   <li>the hang column and the cell below it are clear</li>
     *   <li>a surface that needs an exposed lip has no full block above it</li>
     *   <li>the standing body's box fits at the hang position</li>
     * </ul>
     */
    @Nullable
    public static Ledge validate(Level level, BlockPos support, Direction facing, Player player) {
        if (IgnoredBlocks.isIgnored(level.getBlockState(support))) {
            return null;
        }
        SurfaceGrip.Kind surface = SurfaceGrip.kindOf(level, support);
        if (!SurfaceGrip.canGrip(surface)) {
            return null;
        }

        boolean holdable = surface == SurfaceGrip.Kind.HANDHOLD || hasSturdyTop(level, support);
        if (!holdable) {
            return null;
        }

        boolean handhold = surface == SurfaceGrip.Kind.HANDHOLD;
        boolean insideIt = handhold && isClear(level, support) && isClear(level, support.below());
        BlockPos hangColumn = insideIt ? support : support.relative(facing.getOpposite());
        if (!isClear(level, hangColumn) || !isClear(level, hangColumn.below())) {
            return null;
        }
        if (SurfaceGrip.needsExposedLip(surface) && isFullBlock(level, support.above())) {
            return null;
        }
        boolean climbable = !handhold && isClear(level, support.above())
                && isClear(level, support.above(2));

        Vec3 hangPos = hangPosition(support, facing, player, insideIt);
        if (!level.noCollision(player, player.getDimensions(Pose.STANDING)
                .makeBoundingBox(hangPos))) {
            return null;
        }
        return new Ledge(support, facing, hangPos, climbable);
    }

    private static Vec3 hangPosition(BlockPos support, Direction facing, Player player,
            boolean insideIt) {
        // Eyes sit just under the lip whichever block is gripped.
        double lipY = support.getY() + 1;
        double feetY = lipY - EYES_BELOW_LIP - player.getEyeHeight(Pose.STANDING);
        if (insideIt) {
            // A handhold the player can stand inside is held from the centre of its own cell.
            return new Vec3(support.getX() + 0.5, feetY, support.getZ() + 0.5);
        }
        BlockPos hangColumn = support.relative(facing.getOpposite());
        double x = hangColumn.getX() + 0.5;
        double z = hangColumn.getZ() + 0.5;
        // Shift from the column centre toward the wall so the player stands WALL_CLEARANCE off it.
        x += facing.getStepX() * (0.5 - WALL_CLEARANCE);
        z += facing.getStepZ() * (0.5 - WALL_CLEARANCE);
        return new Vec3(x, feetY, z);
    }

    private static boolean hasSturdyTop(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || IgnoredBlocks.isIgnored(state)) {
            return false;
        }
        return state.isFaceSturdy(level, pos, Direction.UP);
    }

    private static boolean isClear(Level level, BlockPos pos) {
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    private static boolean isFullBlock(Level level, BlockPos pos) {
        return level.getBlockState(pos).isCollisionShapeFullBlock(level, pos);
    }
}
