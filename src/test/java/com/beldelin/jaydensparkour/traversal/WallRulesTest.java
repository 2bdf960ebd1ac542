/*
 * Covers the chain counter that shortens each wall run and refuses a fourth, and the scanner that
 * picks a wall to run on or kick off from the blocks beside the player. For each run the chain
 * test calls canRun, nextDuration and record in that order, so each duration is read before that
 * run is counted. The scan tests build two-block columns next to a player at 0.5, 64, 0.5 and
 * check which side or face is returned, or null when none qualifies.
 */
package com.beldelin.jaydensparkour.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The rules wall runs and kicks rest on: the chain's shrinking runs and the wall scan. */
class WallRulesTest extends InWorld {
    @Test
    void eachRunOfAChainIsShorterDownToTheFloorAndTheFourthIsRefused() {
        List<Integer> durations = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // canRun is true for the first three runs and false for the fourth, yet nextDuration
            // and record are still called that time.
            assertEquals(i < 3, WallRunChain.canRun());
            durations.add(WallRunChain.nextDuration());
            WallRunChain.record();
        }
        // The durations fall from 40 to 24 to 14, then hold at the floor of 12.
        assertEquals(List.of(40, 24, 14, 12), durations);
    }

    private void column(Block block, Direction side) {
        // A column fills the feet and head heights, 64 and 65, in the block one step toward the
        // given side.
        place(block, side.getStepX(), 64, side.getStepZ());
        place(block, side.getStepX(), 65, side.getStepZ());
    }

    @Test
    void theLeftWallWinsAndOnlyAWholeGrippableNotIgnoredColumnIsRunnable() {
        player().setPos(0.5, 64, 0.5);
        column(Blocks.STONE, Direction.WEST);
        // With only the west column present, WEST is returned with SOUTH as the second field, and
        // the last field false marks it as not the left side.
        assertEquals(new WallSurface(Direction.WEST, Direction.SOUTH, false), WallScanner.find(player()));
        column(Blocks.STONE, Direction.EAST);
        // Once both sides have columns, the east one, which is on the left, is returned instead.
        assertEquals(new WallSurface(Direction.EAST, Direction.SOUTH, true), WallScanner.find(player()));
        // Each listed block replaces both columns, and the scan then finds no wall; AIR at the end
        // clears both sides.
        for (Block block : List.of(Blocks.BLACK_CONCRETE, Blocks.MAGMA_BLOCK, Blocks.LADDER, Blocks.AIR)) {
            column(block, Direction.EAST);
            column(block, Direction.WEST);
            assertNull(WallScanner.find(player()), block.toString());
        }
        // A stone block at foot height alone leaves the east column incomplete, and adding slime
        // at head height makes it a left wall.
        place(Blocks.STONE, 1, 64, 0);
        assertNull(WallScanner.find(player()), "the head block is open");
        place(Blocks.SLIME_BLOCK, 1, 65, 0);
        assertTrue(WallScanner.find(player()).onLeft(), "slime is a wall to run and bounce off");
    }

    @Test
    void theKickSurfaceFollowsTheVelocityThenTheLook() {
        player().setPos(0.5, 64, 0.5);
        column(Blocks.STONE, Direction.SOUTH);
        column(Blocks.STONE, Direction.EAST);
        // Yaw -90 looks east at the east column, while the velocity points south at the south
        // column, and the velocity is expected to win.
        player().setYRot(-90);
        player().setDeltaMovement(0, 0, 0.2);
        assertEquals(Direction.SOUTH, WallScanner.findKickSurface(player()), "velocity before look");
        player().setDeltaMovement(0.2, 0, 0.2);
        // A velocity of 0.2 on both x and z aims equally at both walls, and the tie resolves to
        // EAST.
        assertEquals(Direction.EAST, WallScanner.findKickSurface(player()), "a tie goes to the earlier");
        player().setDeltaMovement(-0.2, 0, -0.05);
        // Moving away from both walls leaves the look, which is east, to decide.
        assertEquals(Direction.EAST, WallScanner.findKickSurface(player()), "away from the walls: the look");
        player().setYRot(-160);
        // At yaw -160 the look is 70 degrees from east and 160 from south, and no face is chosen.
        assertNull(WallScanner.findKickSurface(player()), "more than 70 degrees off both");
    }
}
