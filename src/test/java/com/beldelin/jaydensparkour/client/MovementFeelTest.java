/*
 * Checks the extra downward speed added in one tick of falling, compared with plain gravity worked
 * out by hand. Each case sets a vertical speed, runs one tick and reads the new speed back through
 * after. The extra 0.018 is expected only while falling, down to a cap of -1.4, and not while
 * rising, in water, flying or with the sharper-fall switch off.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.beldelin.jaydensparkour.InWorld;
import com.beldelin.jaydensparkour.config.ParkourConfig;

import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** The sharper fall. */
class MovementFeelTest extends InWorld {
    /** The vertical speed after one tick from the given one, at (x, 100, 0). */
    private double after(int x, double vy) {
        // The x column chooses the spot, so placing water at x 1 lets one test compare open air at
        // x 0 with water.
        player().setPos(x + 0.5, 100, 0.5);
        player().setDeltaMovement(0, vy, 0);
        tick(1);
        return player().getDeltaMovement().y;
    }

    /**
     * One tick of plain fall: subtract 0.08, then keep 98%. For example, -0.5 gives (-0.58) * 0.98
     * = -0.5684.
     */
    private static double gravity(double vy) {
        return (vy - 0.08) * 0.98;
    }

    @Test
    void fallingGainsExtraSpeedUpToTheCapButNotRisingFlyingInWaterOrSwitchedOff() {
        tick(5);
        assertEquals(gravity(-0.5) - 0.018, after(0, -0.5), 1e-9);
        // Plain gravity gives -1.3916 and the extra would reach -1.4096, so the result is clamped
        // to the cap of -1.4.
        assertEquals(-1.4, after(0, -1.34), 1e-9);
        // Plain gravity alone already passes the cap here (-1.5484), so nothing is added.
        assertEquals(gravity(-1.5), after(0, -1.5), 1e-9);
        assertEquals(gravity(0.3), after(0, 0.3), 1e-9);
        // The water column from y 90 to 100 at x 1 covers the spot where after(1, ...) places the
        // player.
        for (int y = 90; y < 101; y++) place(Blocks.WATER, 1, y, 0);
        assertEquals(gravity(-0.5), after(1, -0.5), 1e-9);
        player().getAbilities().flying = true;
        assertEquals(gravity(-0.5), after(0, -0.5), 1e-9);
        player().getAbilities().flying = false;
        ParkourConfig.SHARPER_FALL.set(false);
        assertEquals(gravity(-0.5), after(0, -0.5), 1e-9);
    }
}
