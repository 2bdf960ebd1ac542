package com.beldelin.jaydensparkour.course;

import net.minecraft.core.BlockPos;

/**
 * A player's place on one course: when they started, how far they have gone, and the point
 * they would fall back to.
 */
public final class CourseRun {
    private final int courseId;
    /** The tick this run was counted from. */
    private final long startTick;
    /** Furthest traversal index reached, so walking a course backwards cannot re-fire nodes. */
    private int progress;
    private BlockPos restorePoint;

    /**
     * progress starts at 0, the START's index, so passing the start again does not re-fire it. The
     * start is the first restore point.
     */
    public CourseRun(int courseId, long startTick, BlockPos start) {
        this.courseId = courseId;
        this.startTick = startTick;
        this.restorePoint = start;
    }

    public int courseId() {
        return courseId;
    }

    public int progress() {
        return progress;
    }

    public BlockPos restorePoint() {
        return restorePoint;
    }

    public int elapsedTicks(long now) {
        // At 20 ticks a second, 1200 means one minute. Narrowed to int, so it wraps after 2^31
        // ticks.
        return (int) (now - startTick);
    }

    /**
     * Record that a node was reached.
     *
     * @return false when the node is at or behind progress already.
     */
    public boolean reach(int index, CourseNodeType type, BlockPos pos) {
        // Jumps ahead are accepted: reaching index 5 from 2 sets progress to 5, and nodes 3 and 4
        // are never counted.
        if (index <= progress) {
            return false;
        }
        progress = index;
        if (type.isRestorePoint()) {
            restorePoint = pos;
        }
        return true;
    }
}
