package com.beldelin.jaydensparkour.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

/**
 * Per-tick rising-edge detection for the parkour-relevant keys (jump, crouch, forward). Called once
 * per client tick from {@link ParkourClientEvents#onClientTick}; consumers read the snapshot flags
 * instead of polling {@code isDown()} themselves.
 */
public final class InputEdges {
    /**
     * Key states from the previous tick, compared against the current state to find the edges.
     */
    private static boolean jumpHeld;
    private static boolean crouchHeld;
    private static boolean forwardHeld;

    private static boolean jumpPressed;
    private static boolean crouchPressed;
    private static boolean forwardPressed;

    private InputEdges() {}

    /**
     * Must run exactly once per tick, before any consumer reads the flags; a second call in the
     * same tick would clear every pressed flag.
     */
    public static void tick() {
        Options options = Minecraft.getInstance().options;

        boolean jump = options.keyJump.isDown();
        // True only on the first tick the key is down; holding it leaves this false until the key
        // is released and pressed again.
        jumpPressed = jump && !jumpHeld;
        jumpHeld = jump;

        boolean crouch = options.keyShift.isDown();
        crouchPressed = crouch && !crouchHeld;
        crouchHeld = crouch;

        boolean forward = options.keyUp.isDown();
        forwardPressed = forward && !forwardHeld;
        forwardHeld = forward;
    }

    /** True on the tick the jump key transitioned up → down. */
    public static boolean jumpPressed() {
        return jumpPressed;
    }

    /** True on the tick the crouch key transitioned up → down. */
    public static boolean crouchPressed() {
        return crouchPressed;
    }

    /** True on the tick the forward key transitioned up → down. */
    public static boolean forwardPressed() {
        return forwardPressed;
    }
}
