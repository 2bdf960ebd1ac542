package com.beldelin.jaydensparkour.traversal;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.InWorld;

import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class TraversalControllerTest extends InWorld {
    @Test
    void aMoveOfMoreThanFourBlocksByAnythingElseReleasesTheHang() {
        place(Blocks.STONE, 0, 65, -1);
        player().setPos(0.5, 68, 0.5);
        player().setYRot(180);
        TraversalController controller = TraversalController.get();
        int ticks = 0;
        while (!controller.isActive() && ticks++ < 40) tick(1);
        tick(12);
        Ledge ledge = controller.grip();
        // A nudge under four blocks is pulled back into the hang.
        player().setPos(ledge.hangPos().x + 3.9, ledge.hangPos().y, ledge.hangPos().z);
        tick(20);
        assertTrue(controller.holdsPlayerUp());
        assertTrue(player().position().distanceToSqr(ledge.hangPos()) < 1.0E-4);
        // The server sends the player away: the hang lets go and gravity is back.
        twin().teleportTo(20.5, 70, 20.5);
        tick(2);
        assertFalse(controller.isActive());
        assertFalse(player().isNoGravity());
        tick(2);
        assertTrue(player().getY() < 70);
    }
}
