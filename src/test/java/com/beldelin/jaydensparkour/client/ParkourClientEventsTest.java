/*
 * Checks the order the client tick uses when more than one move could start in the same tick,
 * reading the result from the controller's third-person pose. The first test builds walls so a
 * falling sprint-jump could wall-run, grab a ledge, tic-tac or dash, and checks which one wins.
 * The second test presses sneak on an edge while sprinting and while not, expecting a slide or a
 * descent.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;

import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The client tick starts at most one move a tick, in its fixed priority. */
class ParkourClientEventsTest extends InWorld {
    /**
     * The pose the controller reports for the local player; it names whichever move is running.
     */
    private ThirdPersonPose pose() {
        return TraversalController.get().thirdPersonPose();
    }

    @Test
    void theDashGoesBeforeATicTacAndAWallRunBeforeATicTacOrLedgeGrab() {
        // A wall on the left (east) whose top is within reach, and one ahead (south) to kick off.
        for (int z = -3; z < 20; z++) place(Blocks.STONE, 1, 64, z);
        // A second layer puts the wall's top at y 65, beside the player's body at y 64.5.
        for (int z = -3; z < 20; z++) place(Blocks.STONE, 1, 65, z);
        // A two-block wall at z 1, straight ahead of the player, is the surface a tic-tac could
        // kick off.
        place(Blocks.STONE, 0, 64, 1);
        place(Blocks.STONE, 0, 65, 1);
        // A wide, tall wall at z 30, far from the ledge the first run ends on, used for the dash
        // half.
        for (int x = -3; x < 3; x++) for (int y = 60; y < 70; y++) place(Blocks.STONE, x, y, 30);
        tick(5);
        player().setPos(0.5, 64.5, 0.5);
        // Falling and moving south with forward and jump held gives the run, the kick and the grab
        // their conditions all in the same tick.
        player().setDeltaMovement(0, -0.3, 0.2);
        mc.options.keyUp.setDown(true);
        mc.options.keyJump.setDown(true);
        tick(1);
        assertEquals(ThirdPersonPose.WALL_RUN_LEFT, pose());
        // A depth of 1 means the run counted as the first of its chain.
        assertEquals(1, WallRunChain.depth());
        tick(1);
        assertEquals(ThirdPersonPose.HANGING, pose(), "the run hands off to the ledge it reaches");
        mc.options.keyUp.setDown(false);
        mc.options.keyJump.setDown(false);

        // Away from the hang it took, a charged jump facing a wall dashes rather than kicks.
        player().setPos(0.5, 64.2, 29.5);
        // These ticks let the finished hang wear off before the dash is tried.
        tick(6);
        // The dash needs a charge; granting it here means no earlier move has to earn one.
        DashCharge.grant();
        player().setPos(0.5, 64.2, 29.5);
        player().setDeltaMovement(0, 0, 0.2);
        mc.options.keyJump.setDown(true);
        tick(1);
        assertEquals(ThirdPersonPose.DASHING, pose());
        // The depth stays at the run's 1, so the jump did not count as a wall kick.
        assertEquals(1, WallRunChain.depth(), "no kick counted");
    }

    @Test
    void theSlideGoesBeforeTheDescentFromAnEdge() {
        // A strip of floor from z -10 to 0 ends at the player's block, so the player stands on an
        // edge.
        for (int z = -10; z <= 0; z++) place(Blocks.STONE, 0, 63, z);
        tick(5);
        // The same setup runs with and without sprinting; the pose after sneak picks slide or
        // descent.
        for (boolean sprinting : new boolean[] {true, false}) {
            player().setPos(0.5, 64, 0.5);
            player().setDeltaMovement(0, -0.1, 0);
            player().setSprinting(sprinting);
            tick(1);
            mc.options.keyShift.setDown(true);
            tick(1);
            mc.options.keyShift.setDown(false);
            assertEquals(sprinting ? ThirdPersonPose.SLIDING : ThirdPersonPose.DESCENDING, pose());
            // These ticks let the move end before the next pass.
            tick(5);
        }
    }
}
