package com.beldelin.jaydensparkour.course.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that snaps the player back to their last checkpoint. Materially identical to
 * {@link InvisibleMarkerBlock} (no collision, no render) — the behavioural difference lives in
 * {@link com.beldelin.jaydensparkour.course.CourseRunHandler}, which checks this first and teleports
 * instead of progressing the course.
 */
public class ResetZoneBlock extends InvisibleMarkerBlock {

    /** Red colour associated with reset zones. */
    public static final int COLOUR = 0xEF4444;

    public ResetZoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * This test uses instanceof, so subclasses of ResetZoneBlock count too. CourseRunHandler
     * checks it before looking up a course node.
     */
    public static boolean isResetZone(BlockState state) {
        return state.getBlock() instanceof ResetZoneBlock;
    }
}
