package com.beldelin.jaydensparkour.traversal;

import com.beldelin.jaydensparkour.platform.ParkourPlatform;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What a player can grip on a block, read from the block alone.
 *
 * <p>Slipperiness comes from the loader through {@link ParkourPlatform#friction}.
 */
public final class SurfaceGrip {

    /** Friction above which a block counts as slippery. */
    private static final float SLIPPERY_THRESHOLD = 0.61f;

    /** Ticks a grip holds before it starts to slide. */
    public static final int GRIP_TICKS = 8;

    /** Per-tick gain in slide rate once the slide starts. */
    private static final double SLIDE_ACCELERATION = 0.006;

    /** The highest slide rate, per tick. */
    private static final double TERMINAL_SLIDE_RATE = 0.09;

    /** How far a slide carries before the grip is lost. */
    public static final double MAX_SLIDE = 3.0;

    /** What a slime block adds to a bounce's launch. */
    private static final double BOUNCY_KICK = 1.65;

    private SurfaceGrip() {
    }

    public enum Kind {
        /** An ordinary surface. */
        NORMAL,
        /** A surface whose friction is above the slippery threshold. */
        SLIPPERY,
        /** A slime block. */
        BOUNCY,
        /** A climbable block or a chain, held by the block itself. */
        HANDHOLD,
        /** Something that hurts to grip. */
        HOSTILE
    }

    /**
     * The kind of one cell, checked in precedence: hostile, bouncy, handhold, then slippery or
     * normal by friction.
     */
    public static Kind kindOf(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (isHostile(state)) {
            return Kind.HOSTILE;
        }
        if (state.is(Blocks.SLIME_BLOCK)) {
            return Kind.BOUNCY;
        }
        if (isHandhold(state)) {
            return Kind.HANDHOLD;
        }
        return ParkourPlatform.INSTANCE.friction(state, level, pos, null) > SLIPPERY_THRESHOLD
                ? Kind.SLIPPERY : Kind.NORMAL;
    }

    /** Whether a hand may be placed on the block at all. */
    public static boolean canGrip(Kind kind) {
        return kind != Kind.HOSTILE;
    }

    /** Whether a ledge of this kind is refused when a full block sits on top of it. */
    public static boolean needsExposedLip(Kind kind) {
        return kind == Kind.NORMAL || kind == Kind.BOUNCY;
    }

    /** Launch multiplier for surfaces that bounce. */
    public static double kickMultiplier(Kind kind) {
        return kind == Kind.BOUNCY ? BOUNCY_KICK : 1.0;
    }

    private static boolean isHandhold(BlockState state) {
        return state.is(BlockTags.CLIMBABLE) || state.is(Blocks.CHAIN);
    }

    /** Shallow catalogue of the harmful, not a guarantee of safety. */
    private static boolean isHostile(BlockState state) {
        return state.is(BlockTags.FIRE)
                || state.is(Blocks.MAGMA_BLOCK)
                || state.is(Blocks.CACTUS)
                || state.is(Blocks.SWEET_BERRY_BUSH)
                || state.is(Blocks.WITHER_ROSE)
                || state.is(Blocks.CAMPFIRE)
                || state.is(Blocks.SOUL_CAMPFIRE)
                || state.is(Blocks.LAVA)
                || state.is(Blocks.POINTED_DRIPSTONE);
    }

    /**
     * How far a slip has carried after {@code heldTicks}. Zero through the grip hold, then
     * accelerating up to the terminal rate and moving at that rate afterwards.
     */
    public static double slideDistance(int heldTicks) {
        int sliding = heldTicks - GRIP_TICKS;
        if (sliding <= 0) {
            return 0.0;
        }
        double ticksToTerminal = TERMINAL_SLIDE_RATE / SLIDE_ACCELERATION;
        if (sliding <= ticksToTerminal) {
            return 0.5 * SLIDE_ACCELERATION * sliding * sliding;
        }
        double distanceWhileAccelerating = 0.5 * TERMINAL_SLIDE_RATE * ticksToTerminal;
        return distanceWhileAccelerating + TERMINAL_SLIDE_RATE * (sliding - ticksToTerminal);
    }

    /** Whether the slide has carried far enough to lose the grip. */
    public static boolean slidOff(int heldTicks) {
        return slideDistance(heldTicks) >= MAX_SLIDE;
    }

    /** Whether this is the first tick of the slide. */
    public static boolean slideJustStarted(int heldTicks) {
        return heldTicks == GRIP_TICKS + 1;
    }
}
