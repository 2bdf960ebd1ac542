package com.beldelin.jaydensparkour.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;

/**
 * Counts the client ticks in which the local player gave no input: no movement, jump or sneak key
 * and no turn of the head. Called once per client tick from {@link ParkourClientEvents#onClientTick}.
 */
public final class IdleWatch {
    private static LocalPlayer watched;
    private static int idleTicks;
    private static float lastYRot;
    private static float lastXRot;

    private IdleWatch() {}

    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        if (player == null) {
            idleTicks = 0;
            return;
        }
        // A new player entity (another world, a respawn) starts the count afresh.
        if (player != watched) {
            watched = player;
            idleTicks = 0;
        }
        Options options = minecraft.options;
        boolean keys = options.keyUp.isDown() || options.keyDown.isDown() || options.keyLeft.isDown()
                || options.keyRight.isDown() || options.keyJump.isDown() || options.keyShift.isDown();
        boolean looked = player.getYRot() != lastYRot || player.getXRot() != lastXRot;
        lastYRot = player.getYRot();
        lastXRot = player.getXRot();
        // Any input starts the count again.
        idleTicks = keys || looked ? 0 : idleTicks + 1;
    }

    /** True once the local player has given no input for {@code ticks} ticks in a row. */
    public static boolean idleFor(int ticks) {
        return idleTicks >= ticks;
    }
}
