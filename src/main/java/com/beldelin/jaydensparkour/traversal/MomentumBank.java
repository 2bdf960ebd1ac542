package com.beldelin.jaydensparkour.traversal;

import com.beldelin.jaydensparkour.client.ParkourSounds;
import com.beldelin.jaydensparkour.config.ParkourConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-side momentum tier built up across a movement chain. It drives the
 * speed multiplier, the FOV bonus and the tier-up sound.
 */
public final class MomentumBank {
    private MomentumBank() {}

    /**
     * Indexed by tier, which runs from 0 to 3, the last index of this table and FOV_BONUS.
     */
    private static final double[] MULTIPLIERS = {1.0, 1.15, 1.30, 1.45};
    /** Extra FOV degrees at each tier. */
    private static final float[] FOV_BONUS = {0.0F, 4.0F, 8.0F, 12.0F};
    /** Ticks without an advance before the chain drops a tier. */
    private static final int CHAIN_TIMEOUT = 40;

    private static int tier;
    private static int idleTicks;

    public static void advance() {
        int previous = tier;
        // Clamped at the top tier. At the top, advance only resets the idle timer and plays no
        // sound.
        tier = Math.min(MULTIPLIERS.length - 1, tier + 1);
        idleTicks = 0;
        LocalPlayer player = Minecraft.getInstance().player;
        // The sound plays only when the tier actually rises, never when it is already at the top.
        if (tier != previous && player != null && ParkourConfig.enabled(ParkourConfig.MOMENTUM)) {
            ParkourSounds.momentumGained(player, tier);
        }
    }

    public static int tier() {
        return tier;
    }

    public static double multiplier() {
        return ParkourConfig.enabled(ParkourConfig.MOMENTUM) ? MULTIPLIERS[tier] : 1.0;
    }

    /** Extra FOV for the current tier, 0 at tier 0 or when momentum is disabled. */
    public static float fovBonus() {
        return ParkourConfig.enabled(ParkourConfig.MOMENTUM) ? FOV_BONUS[tier] : 0.0F;
    }

    public static void tick() {
        if (tier == 0) {
            return;
        }
        // Drops one tier per 40 idle ticks, so tier 3 falls to 0 after 120 ticks without an
        // advance.
        if (++idleTicks >= CHAIN_TIMEOUT) {
            tier--;
            idleTicks = 0;
        }
    }

    public static void reset() {
        tier = 0;
        idleTicks = 0;
    }
}
