/*
 * Tests the dash charge that a wall kick grants: a jump while the charge is held dashes a fixed
 * distance, landing first loses it, and turning the dash off in config leaves it unused. All
 * helpers work in one world of a stone wall at x 1 over a floor at y 50. kick runs along the wall
 * and jumps off it, then asserts the charge; land drops the player onto the floor; jump taps the
 * key for one tick and returns the controller's pose.
 */
package com.beldelin.jaydensparkour.traversal.dash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.config.ParkourConfig;
import com.beldelin.jaydensparkour.traversal.DashCharge;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The dash a wall kick charges. */
class DashTest extends InWorld {
    /** Runs along the wall at x 1 from z, kicks off it, and waits out the cooldown. */
    private void kick(int z) {
        player().setPos(0.5, 64.2, z + 0.5);
        player().setDeltaMovement(0, 0, 0.2);
        // Three ticks with forward held let the wall run start before jump is pressed.
        mc.options.keyUp.setDown(true);
        tick(3);
        mc.options.keyJump.setDown(true);
        tick(1);
        mc.options.keyJump.setDown(false);
        tick(4);
        // After the four ticks that follow the kick, the charge must already be available.
        assertTrue(DashCharge.isAvailable());
    }

    private void land(int z) {
        // The floor's top is at y 51, so one tick with a small downward velocity puts the player
        // on the ground.
        player().setPos(0.5, 51, z + 0.5);
        player().setDeltaMovement(0, -0.1, 0);
        tick(1);
    }

    private ThirdPersonPose jump() {
        mc.options.keyJump.setDown(true);
        tick(1);
        mc.options.keyJump.setDown(false);
        return TraversalController.get().thirdPersonPose();
    }

    @Test
    void aKickedJumpDashesTheDistanceAlongTheLookLandingLosesItAndTheSwitchStopsIt() {
        for (int z = -2; z < 80; z++) {
            // The wall at x 1 fills y 51 to 69 along z -2 to 79, with the floor block at y 50
            // under x 0.
            for (int y = 51; y < 70; y++) place(Blocks.STONE, 1, y, z);
            place(Blocks.STONE, 0, 50, z);
        }
        tick(5);
        kick(0);
        assertEquals(ThirdPersonPose.DASHING, jump());
        assertFalse(DashCharge.isAvailable());
        tick(1);
        Vec3 from = player().position();
        // Starting one tick after the jump, five ticks move the player exactly 4 blocks along z
        // with no drift in x or y.
        tick(5);
        Vec3 moved = player().position().subtract(from);
        assertEquals(0, moved.x, 1e-6);
        assertEquals(0, moved.y, 1e-6);
        assertEquals(4, moved.z, 1e-6);
        tick(1);
        // The pose is back to NONE one tick after the measured stretch.
        assertEquals(ThirdPersonPose.NONE, TraversalController.get().thirdPersonPose());

        // Landing first loses the charge.
        land(20);
        kick(30);
        land(40);
        // Kicking at z 30 and then landing at z 40 before any jump clears the charge.
        assertFalse(DashCharge.isAvailable());
        player().setPos(0.5, 60, 40.5);
        // Lifted off the ground to y 60, a jump without the charge shows no dash pose.
        assertEquals(ThirdPersonPose.NONE, jump());

        // With the dash switched off, a kicked jump does nothing.
        land(50);
        ParkourConfig.DASH.set(false);
        kick(60);
        assertEquals(ThirdPersonPose.NONE, jump());
        // With DASH off the kick still grants the charge, but the jump does not spend it, so it
        // stays available.
        assertTrue(DashCharge.isAvailable());
    }
}
