package com.beldelin.jaydensparkour.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class LedgeScannerTest extends InWorld {
    private static final BlockPos SUPPORT = new BlockPos(0, 64, 0);

    /** The support alone in the air, with one more block placed, validated as faced from the south. */
    private Ledge validate(Block support, Block extra, int x, int y, int z) {
        place(support, 0, 64, 0);
        place(extra, x, y, z);
        Ledge ledge = LedgeScanner.validate(mc.level, SUPPORT, Direction.NORTH, player());
        place(Blocks.AIR, 0, 64, 0);
        place(Blocks.AIR, x, y, z);
        return ledge;
    }

    @Test
    void validateRefusesIgnoredHostileBlockedAndCoveredLedges() {
        Ledge open = validate(Blocks.STONE, Blocks.AIR, 0, 0, 0);
        assertNotNull(open);
        assertTrue(open.climbable());
        // Eyes 0.25 under the lip, 0.42 off the face.
        assertEquals(65 - 0.25 - 1.62, open.hangPos().y, 1.0E-6);
        assertEquals(1.42, open.hangPos().z, 1.0E-6);
        assertEquals(0.5, open.hangPos().x, 1.0E-6);

        assertNull(validate(Blocks.BLACK_CONCRETE, Blocks.AIR, 0, 0, 0), "ignored");
        assertNull(validate(Blocks.MAGMA_BLOCK, Blocks.AIR, 0, 0, 0), "hostile");
        assertNull(validate(Blocks.STONE, Blocks.STONE, 0, 64, 1), "hang column");
        assertNull(validate(Blocks.STONE, Blocks.STONE, 0, 63, 1), "below the hang column");
        assertNull(validate(Blocks.STONE, Blocks.STONE, 0, 65, 0), "full block over a normal lip");
        // A slippery lip needs no exposed top: held, but not climbable.
        Ledge ice = validate(Blocks.ICE, Blocks.STONE, 0, 65, 0);
        assertNotNull(ice);
        assertFalse(ice.climbable());
        // Two above blocks the climb only.
        assertFalse(validate(Blocks.STONE, Blocks.STONE, 0, 66, 0).climbable());
    }

    @Test
    void handholdsNeedNoSturdyTopOrOpenLipAndAreNeverClimbed() {
        // A vine with room in its own cell is held from the middle of that cell.
        Ledge vine = validate(Blocks.VINE, Blocks.AIR, 0, 0, 0);
        assertFalse(vine.climbable());
        assertEquals(0.5, vine.hangPos().z, 1.0E-6);
        assertFalse(validate(Blocks.CHAIN, Blocks.AIR, 0, 0, 0).climbable());
        // A block over a ladder does not matter.
        assertFalse(validate(Blocks.LADDER, Blocks.STONE, 0, 65, 0).climbable());
        // Air holds nothing.
        assertNull(validate(Blocks.AIR, Blocks.AIR, 0, 0, 0));
    }

    @Test
    void diagonalFacingTurnsToTheOtherAxisOnlyPastHalfTheLook() {
        assertNull(LedgeScanner.diagonalFacing(new Vec3(0, 0, -1), Direction.NORTH));
        assertNull(LedgeScanner.diagonalFacing(new Vec3(0.4, 0, -0.9), Direction.NORTH));
        assertEquals(Direction.EAST, LedgeScanner.diagonalFacing(new Vec3(0.5, -0.3, -0.8), Direction.NORTH));
        assertEquals(Direction.WEST, LedgeScanner.diagonalFacing(new Vec3(-0.7, 0, -0.7), Direction.NORTH));
        assertEquals(Direction.SOUTH, LedgeScanner.diagonalFacing(new Vec3(0.7, 0, 0.7), Direction.EAST));
        assertEquals(Direction.NORTH, LedgeScanner.diagonalFacing(new Vec3(0.7, 0, -0.7), Direction.EAST));
        // Straight down has no horizontal look to turn by.
        assertNull(LedgeScanner.diagonalFacing(new Vec3(0, -1, 0), Direction.NORTH));
    }
}
