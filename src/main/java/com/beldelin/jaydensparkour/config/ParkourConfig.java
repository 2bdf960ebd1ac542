/*
 * Builds a NeoForge config spec once, in the static initializer, with boolean move switches in the
 * [moves] and [feel] sections and a bounded dash distance in [tuning], and exposes each entry's
 * handle as a constant. Callers read values through enabled and dashDistance rather than calling
 * get() on the handles. Until the spec has loaded, every move counts as allowed and the dash uses
 * the 4-block default, so reads made during startup never touch an unloaded value.
 */
package com.beldelin.jaydensparkour.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Per-world switches for Jayden's Parkour.
 */
public final class ParkourConfig {
    private ParkourConfig() {}

    /**
     * Assigned exactly once, in the static block below; each handle reports the loaded value when
     * get() is called.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue LEDGE_GRAB;
    public static final ModConfigSpec.BooleanValue WALL_RUN;
    public static final ModConfigSpec.BooleanValue GROUND_SLIDE;
    public static final ModConfigSpec.BooleanValue SLIDE_CATCH;
    public static final ModConfigSpec.BooleanValue TIMED_LANDING;
    public static final ModConfigSpec.BooleanValue DASH;
    public static final ModConfigSpec.BooleanValue TIC_TAC;
    public static final ModConfigSpec.BooleanValue MOMENTUM;
    public static final ModConfigSpec.BooleanValue SHARPER_FALL;
    public static final ModConfigSpec.DoubleValue DASH_DISTANCE;

    /** The dash distance used before the config has loaded. */
    public static final double DEFAULT_DASH_DISTANCE = 4.0;

    static {
        // Each push opens a section, and every define up to the matching pop lands inside that
        // section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.comment(
                        "Which parkour moves this world allows.",
                        "Switch moves off to build a course around a smaller toolkit.",
                        "This file lives in the world's serverconfig folder, so it travels with the map.")
                .push("moves");
        LEDGE_GRAB = builder.comment("Catching a ledge while falling, and everything reachable from a hang.")
                .define("ledgeGrab", true);
        WALL_RUN = builder.comment("Running along walls while sprinting.").define("wallRun", true);
        GROUND_SLIDE = builder.comment("Sliding from a sprint, which also shrinks the player's hitbox.")
                .define("groundSlide", true);
        // The dependency on groundSlide exists only in this text; enabled(SLIDE_CATCH) checks this
        // one switch alone.
        SLIDE_CATCH = builder.comment(
                        "Catching the edge behind you after sliding off it.",
                        "Has no effect unless groundSlide is also enabled.")
                .define("slideCatch", true);
        TIMED_LANDING = builder.comment("Rolling out of a fall by pressing crouch just before impact.")
                .define("timedLanding", true);
        DASH = builder.comment(
                        "A fixed burst along your aim, triggered by pressing jump again.",
                        "How far it carries is set by dashDistance under [tuning].",
                        "Only available after kicking off a wall, and lost on landing.",
                        "Has no effect unless wallRun is also enabled.")
                .define("dash", true);
        TIC_TAC = builder.comment(
                        "Pressing jump against a wall in mid-air to leave in a new direction.",
                        "Keeps the speed you arrived with and gives no dash, so it buys an angle only.",
                        "Shares its budget of wall contacts with wall running.")
                .define("ticTac", true);
        // This pop has to come before the next push, or [feel] would nest inside [moves].
        builder.pop();

        builder.comment("Movement feel.").push("feel");
        MOMENTUM = builder.comment(
                        "Banking speed by chaining moves, up to 1.45x, shown by a widening view.",
                        "Turn this off for courses where every jump must be a fixed distance.")
                .define("momentum", true);
        SHARPER_FALL = builder.comment(
                        "Falling faster than you rise, so jumps lose their float.",
                        "Jump height and distance are unchanged either way.")
                .define("sharperFall", true);
        builder.pop();

        builder.comment("Distances, in blocks.").push("tuning");
        // The bounds 1.0 to 8.0 and the 4.0 default are part of the spec, so the file and the
        // command both work within that range.
        DASH_DISTANCE = builder.comment(
                        "How far a dash carries the player.",
                        "Fixed regardless of banked momentum, so a gap is either dashable or not.",
                        "Change in-game with /parkour dash <blocks>.")
                .defineInRange("dashDistance", DEFAULT_DASH_DISTANCE, 1.0, 8.0);
        builder.pop();

        // Runs after every define, so the built spec contains all the entries created above.
        SPEC = builder.build();
    }

    /**
     * Whether a named move may run here. Always true before the config has loaded.
     */
    public static boolean enabled(ModConfigSpec.BooleanValue value) {
        // Short-circuits: before load, value.get() is never called, so enabled(DASH) returns true
        // even if the file says false.
        return !SPEC.isLoaded() || value.get();
    }

    /** The configured dash distance, or the default before the config has loaded. */
    public static double dashDistance() {
        // Before load this gives 4.0 whatever the file holds; after load it gives the stored value
        // within the 1.0 to 8.0 range.
        return SPEC.isLoaded() ? DASH_DISTANCE.get() : DEFAULT_DASH_DISTANCE;
    }
}
