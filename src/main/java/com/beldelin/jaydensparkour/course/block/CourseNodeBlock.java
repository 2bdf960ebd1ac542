/*
 * A single block class serves every course node type; the type is fixed at construction, and
 * ParkourRegistry builds one instance per type. The static helpers inspect any BlockState, so
 * callers can test an arbitrary block without casting.
 */
package com.beldelin.jaydensparkour.course.block;

import com.beldelin.jaydensparkour.course.CourseNodeType;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A course node of one {@link CourseNodeType}. Invisible; a player triggers it by walking into it.
 */
public class CourseNodeBlock extends InvisibleMarkerBlock {

    private final CourseNodeType type;

    public CourseNodeBlock(CourseNodeType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    public CourseNodeType type() {
        return type;
    }

    @Nullable
    public static CourseNodeType typeAt(BlockState state) {
        // Any block other than a course node, for example stone, gives null.
        return state.getBlock() instanceof CourseNodeBlock node ? node.type() : null;
    }

    public static boolean isCourseNode(BlockState state) {
        return state.getBlock() instanceof CourseNodeBlock;
    }
}
