package com.beldelin.jaydensparkour.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/**
 * Cushions landing damage for a braced landing.
 *
 * <p>A perfectly timed brace takes no fall damage; a mistimed one still takes the edge off. The
 * claim is consumed by the next call to {@link #damageMultiplier}, so an unused claim is discarded
 * rather than banked.
 */
public final class FallDamageHandler {

    /** Ticks after a brace within which the following fall-damage event is credited to it. */
    private static final long CLAIM_LIFETIME = 12;

    /** Portion of fall damage a good catch still takes. Zero for a perfect one. */
    private static final float GOOD_DAMAGE_MULTIPLIER = 0.4f;

    private FallDamageHandler() {}

    private record Claim(boolean perfect, long expiresAtTick) {}

    private static final Map<UUID, Claim> CLAIMS = new HashMap<>();

    public static void registerBrace(ServerPlayer player, boolean perfect) {
        CLAIMS.put(player.getUUID(), new Claim(perfect, player.level().getGameTime() + CLAIM_LIFETIME));
    }

    /**
     * Multiplier to apply to this player's incoming fall damage. Consumes any pending claim; an
     * expired or missing claim leaves the damage unchanged.
     */
    public static float damageMultiplier(ServerPlayer player) {
        Claim claim = CLAIMS.remove(player.getUUID());
        if (claim == null || player.level().getGameTime() > claim.expiresAtTick()) {
            return 1.0f;
        }
        return claim.perfect() ? 0.0f : GOOD_DAMAGE_MULTIPLIER;
    }

    public static void onLoggedOut(ServerPlayer player) {
        CLAIMS.remove(player.getUUID());
    }
}
