/*
 * Stores all camera effect state in static fields. Callers set targets or triggers at any time,
 * tick advances each effect one step, and the getters blend previous and current values by partial
 * tick so frames between ticks move smoothly.
 */
package com.beldelin.jaydensparkour.client;

import net.minecraft.util.Mth;

/** Eased camera roll, impact shake and FOV punch, advanced once per client tick. */
public final class CameraDynamics {
    /**
     * Each tick closes 22% of the remaining gap to the target, so a roll heading from 0 to 10
     * degrees becomes 2.2, then 3.92.
     */
    private static final float ROLL_EASE = 0.22f;
    private static final float SHAKE_DECAY = 0.80f;
    private static final float SHAKE_FREQUENCY = 1.90f;
    private static final float SHAKE_AMPLITUDE = 7.00f;
    private static final float FOV_DECAY = 0.74f;
    private static float roll;
    private static float previousRoll;
    private static float targetRoll;
    private static float shake;
    private static float previousShake;
    private static float shakePhase;
    private static float fovPunch;
    private static float previousFovPunch;

    private CameraDynamics() {}

    public static void lean(float degrees) {
        targetRoll = degrees;
    }

    public static void impact(float strength) {
        // Hits accumulate but cap at 1.0, and the phase restarts so each new shake begins at
        // sin(0).
        shake = Math.min(1.0f, shake + strength);
        shakePhase = 0.0f;
    }

    public static void punchFov(float degrees) {
        // Takes the larger punch rather than summing, so repeated punches cannot stack.
        fovPunch = Math.max(fovPunch, degrees);
    }

    public static float fovPunch(float partialTick) {
        return Mth.lerp(partialTick, previousFovPunch, fovPunch);
    }

    public static void tick() {
        previousRoll = roll;
        roll += (targetRoll - roll) * ROLL_EASE;

        previousShake = shake;
        shake *= SHAKE_DECAY;
        shakePhase = (shakePhase + SHAKE_FREQUENCY) % ((float) Math.PI * 2.0f);
        if (shake < 0.001f) shake = 0.0f;

        previousFovPunch = fovPunch;
        fovPunch *= FOV_DECAY;
        if (fovPunch < 0.05f) fovPunch = 0.0f;
    }

    public static float roll(float partialTick) {
        float smoothed = Mth.lerp(partialTick, previousRoll, roll);
        float vibration = Mth.lerp(partialTick, previousShake, shake) * SHAKE_AMPLITUDE * (float) Math.sin(shakePhase);
        return smoothed + vibration;
    }

    /**
     * Clears only the target, so roll eases back over later ticks; clear zeroes every effect at
     * once.
     */
    public static void reset() { targetRoll = 0.0f; }

    public static void clear() {
        targetRoll = previousRoll = roll = 0.0f;
        shakePhase = previousShake = shake = 0.0f;
        previousFovPunch = fovPunch = 0.0f;
    }
}
