/*
 * Tests how a hang slips down a slippery surface: first the pure distance and let-go functions,
 * then a hang caught on ice in the world. The world test waits up to 40 ticks for the catch. It
 * then checks that the player stays at hang height through the grip ticks and hears a glass step
 * when the slip starts. Finally it checks that the player sinks more than 1.5 blocks while still
 * held, and is then let go with gravity back.
 */
package com.beldelin.jaydensparkour.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SurfaceGripTest extends InWorld {
    @Test
    void slideHoldsThenAcceleratesToTheTerminalRateAndLetsGoAtThree() {
        assertEquals(0.0, SurfaceGrip.slideDistance(SurfaceGrip.GRIP_TICKS));
        // slideJustStarted is true at 9 and false at 10, so 9 is the first slipping tick, and it
        // covers only 0.003.
        assertEquals(0.003, SurfaceGrip.slideDistance(9), 1.0E-9);
        // 15 ticks to reach 0.09 a tick, 0.675 blocks by then, 0.09 a tick after.
        assertEquals(0.675, SurfaceGrip.slideDistance(23), 1.0E-9);
        // One tick past 23 adds the terminal 0.09: 0.675 + 0.09 = 0.765.
        assertEquals(0.765, SurfaceGrip.slideDistance(24), 1.0E-9);
        // The let-go falls between tick 48 and tick 49.
        assertFalse(SurfaceGrip.slidOff(48));
        assertTrue(SurfaceGrip.slidOff(49));
        assertTrue(SurfaceGrip.slideJustStarted(9));
        assertFalse(SurfaceGrip.slideJustStarted(10));
    }

    @Test
    void aHangOnIceSlidesDownAndLetsGo() {
        place(Blocks.ICE, 0, 65, -1);
        player().setPos(0.5, 68, 0.5);
        player().setYRot(180);
        TraversalController controller = TraversalController.get();
        int ticks = 0;
        while (!controller.isActive() && ticks++ < 40) tick(1);
        Ledge ledge = controller.grip();
        // Eighteen ticks after the catch the player is still exactly at hang height, and the glass
        // step first sounds on the tick after.
        tick(9 + 9);
        // Held through the grip ticks, then the slip starts.
        assertEquals(ledge.hangPos().y, player().getY(), 1.0E-3);
        assertFalse(mc.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.GLASS_STEP));
        tick(1);
        assertTrue(mc.level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.GLASS_STEP));
        // Thirty ticks into the slip the player is still held but more than 1.5 blocks lower; ten
        // more ticks pass the let-go, and gravity returns.
        tick(30);
        assertTrue(controller.holdsPlayerUp());
        assertTrue(player().getY() < ledge.hangPos().y - 1.5);
        tick(10);
        assertFalse(controller.holdsPlayerUp());
        assertFalse(player().isNoGravity());
    }
}
