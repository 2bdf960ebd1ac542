/*
 * Tests wall running from the client tick: a chain of runs down one wall, a run that turns onto a
 * wall ahead and kicks off it, and a tic-tac off a wall straight ahead. pose reads the
 * controller's third-person pose, wall fills stone from y 51 to 69 over a rectangle of x and z,
 * and assertMotion compares each velocity component within 1e-6. After each move the test reads
 * the chain depth, the dash charge and the momentum tier to check what the move recorded.
 */
package com.beldelin.jaydensparkour.traversal.wall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.MomentumBank;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;
import com.beldelin.jaydensparkour.traversal.WallRunChain;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The wall run and the tic-tac, from the client tick. */
class WallRunTest extends InWorld {
    private static ThirdPersonPose pose() {
        return TraversalController.get().thirdPersonPose();
    }

    private void wall(int x0, int x1, int z0, int z1) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (int y = 51; y < 70; y++) place(Blocks.STONE, x, y, z);
    }

    private void assertMotion(double x, double y, double z) {
        Vec3 v = player().getDeltaMovement();
        assertEquals(x, v.x, 1e-6);
        assertEquals(y, v.y, 1e-6);
        assertEquals(z, v.z, 1e-6);
    }

    @Test
    void runsThreeTimesAChainTurnsACornerAndKicksOff() {
        wall(1, 1, -2, 45);
        for (int z = -2; z <= 45; z++) place(Blocks.STONE, 0, 50, z);
        tick(5);
        player().setPos(0.5, 64.2, 0.5);
        player().setDeltaMovement(0, 0, 0.2);
        mc.options.keyUp.setDown(true);
        List<Integer> runs = new ArrayList<>();
        int ticks = 0;
        // The loop stops on the ground or after 200 ticks. Each tick in a left wall run adds one
        // to the current entry, and a tick whose state ticks read 0 opens a new entry, so runs
        // holds each run's length.
        while (!player().onGround() && ticks++ < 200) {
            tick(1);
            if (pose() == ThirdPersonPose.WALL_RUN_LEFT) {
                if (TraversalController.get().stateTicks() == 0) runs.add(0);
                runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
            }
        }
        // Three runs, each shorter; the fourth is refused all the way down the wall.
        assertEquals(List.of(41, 25, 15), runs);
        // The measured lengths are one more than the 40, 24 and 14 durations in the chain test,
        // and landing on the y 50 floor sets the depth back to zero.
        assertEquals(0, WallRunChain.depth(), "the ground resets the chain");

        // A run into a wall ahead turns along it, then jump kicks off toward the look.
        wall(1, 1, 100, 104);
        // A wall along z 105 from x -10 to 0 lies across the run's path ahead.
        wall(-10, 0, 105, 105);
        player().setPos(0.5, 64.2, 100.5);
        player().setDeltaMovement(0, 0, 0.2);
        // After 16 ticks the run has turned and goes on west, still as a left run, with a chain
        // depth of 2.
        tick(16);
        assertEquals(ThirdPersonPose.WALL_RUN_LEFT, pose());
        assertEquals(2, WallRunChain.depth());
        assertTrue(player().getX() < 0, "runs west along the wall ahead");
        // Yaw 90 looks west, so the kick goes toward negative x.
        player().setYRot(90);
        mc.options.keyJump.setDown(true);
        tick(1);
        assertEquals(ThirdPersonPose.NONE, pose());
        // The kick velocity is 0.52 west along the look, 0.46 up and 0.22 north, away from the
        // wall at z 105.
        assertMotion(-0.52, 0.46, -0.22);
        assertTrue(DashCharge.isAvailable());
        // The kick leaves a dash charge and momentum tier 1.
        assertEquals(1, MomentumBank.tier());
    }

    @Test
    void ticTacKicksOffTheWallAheadTowardTheLookAndCountsOnTheChain() {
        // A wall one block thick at z 1, spanning x -2 to 2, stands directly ahead of a player
        // moving south.
        wall(-2, 2, 1, 1);
        tick(5);
        player().setPos(0.5, 64.2, 0.5);
        player().setDeltaMovement(0, 0, 0.2);
        // Looking west with jump held at the wall ahead triggers the tic-tac on the first tick.
        player().setYRot(90);
        mc.options.keyJump.setDown(true);
        tick(1);
        assertEquals(ThirdPersonPose.WALL_KICK, pose());
        // Arriving at 0.196 counts as the least speed, 0.24, along the look (west), pushed 0.16 off the wall.
        assertMotion(-0.24, 0.33, -0.16);
        // The tic-tac adds one to the wall-run chain.
        assertEquals(1, WallRunChain.depth());
    }
}
