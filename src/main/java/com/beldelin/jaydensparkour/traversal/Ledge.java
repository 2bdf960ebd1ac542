package com.beldelin.jaydensparkour.traversal;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

/**
 * A grabbable ledge: the support block the player holds, the direction they face
 * it from, where their feet sit while hanging, and whether it can be climbed over.
 */
public record Ledge(BlockPos support, Direction facing, Vec3 hangPos, boolean climbable) {
    /** Y level of the top of the support block. */
    public double lipY() {
        // Top face of the support: a support at Y 64 gives a lip at 65.0.
        return support.getY() + 1.0;
    }

    /** The block beside the support, to the left of {@link #facing}. */
    public BlockPos supportToLeft() {
        return support.relative(facing.getCounterClockWise());
    }

    /** The block beside the support, to the right of {@link #facing}. */
    public BlockPos supportToRight() {
        return support.relative(facing.getClockWise());
    }

    /** Feet position after mantling the lip: centre of the support's top face. */
    public Vec3 mantleTarget() {
        // Does not depend on hangPos. A support at (3, 64, -2) gives (3.5, 65.0, -1.5).
        return new Vec3(support.getX() + 0.5, support.getY() + 1.0, support.getZ() + 0.5);
    }
}
