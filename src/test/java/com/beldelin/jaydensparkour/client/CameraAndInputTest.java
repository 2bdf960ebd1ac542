/*
 * Checks what a ledge hang does on the client. While the player hangs, the camera rolls, the FOV
 * gains the momentum bonus while the hand's FOV stays as it was, and forward input and interaction
 * keys are swallowed.
 */
package com.beldelin.jaydensparkour.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;

/** Camera roll, FOV bonus, and the input a move locks. */
class CameraAndInputTest extends ClientScene {

    @Test
    void aHangRollsTheCameraWidensTheConfiguredFovAndLocksMovementAndInteraction() {
        List<KeyMapping> interactions = List.of(mc.options.keyAttack, mc.options.keyUse, mc.options.keyPickItem);
        Minecraft.Frame still = mc.renderFrame(0.5f);
        assertEquals(0f, still.roll());
        // 70 is the configured FOV, with no momentum bonus yet.
        assertEquals(70.0, still.fov());
        pressForwardAndClick(interactions);
        assertEquals(1f, player().input.forwardImpulse);
        assertEquals(interactions, mc.interactions);

        // The kick raises momentum to its first tier (FOV +4); the hang that follows shakes the camera.
        wallRunAndKick();
        // Waits out the 4-tick cooldown the kick leaves behind, so the ledge can catch the player.
        tick(4);
        grabLedge(-10);
        Minecraft.Frame hanging = mc.renderFrame(0.5f);
        assertNotEquals(0f, hanging.roll());
        // 70 + 4: the first momentum tier raised by the kick.
        assertEquals(74.0, hanging.fov());
        // The hand's FOV is not the configured one, so onComputeFov adds no bonus to it.
        assertEquals(70.0, hanging.handFov());
        // Cleared so that only the second press is checked.
        mc.interactions.clear();
        pressForwardAndClick(interactions);
        assertEquals(0f, player().input.forwardImpulse);
        assertEquals(false, player().input.up);
        assertEquals(List.of(), mc.interactions);
    }

    /**
     * Forward stays held after the tick and only the interaction keys are released; closeWorld
     * releases the rest.
     */
    private void pressForwardAndClick(List<KeyMapping> interactions) {
        mc.options.keyUp.setDown(true);
        interactions.forEach(key -> key.setDown(true));
        tick(1);
        interactions.forEach(key -> key.setDown(false));
    }
}
