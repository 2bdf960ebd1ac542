package com.beldelin.jaydensparkour.traversal;

import net.minecraft.client.player.LocalPlayer;

/**
 * The dash's single banked charge, lost on touching the ground unless the traversal controller
 * holds the player up.
 */
public final class DashCharge {

    private DashCharge() {
    }

    private static boolean available;

    /** Whether a charge is banked. */
    public static boolean isAvailable() {
        return available;
    }

    /** Consumes the charge for the dash about to fire. */
    public static void spend() {
        available = false;
    }

    /** Banks a charge. */
    public static void grant() {
        available = true;
    }

    /** Drops a banked charge once the player is on the ground and not held up. */
    public static void tick(LocalPlayer player) {
        if (available && player.onGround() && !TraversalController.get().holdsPlayerUp()) {
            available = false;
        }
    }
}
