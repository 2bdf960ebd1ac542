package com.beldelin.jaydensparkour.client.thirdperson.anim;

import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Mth;

/**
 * Turns a pose into a frame, once per body per frame, and cross-fades when the pose
 * changes.
 *
 * State keys off {@link UUID} rather than the entity, so a blend keeps its history
 * when a player walks out of range and back.
 */
public final class PoseAnimator {
    /** Length of the cross-fade between poses, in ticks. */
    private static final float BLEND_TICKS = 4f;

    private PoseAnimator() {}

    private static final class State {
        /**
         * Starting at NONE means the first real pose a body gets triggers a blend from REST.
         */
        ThirdPersonPose pose = ThirdPersonPose.NONE;
        /** Ticks since {@link #pose} began, in client ticks. */
        float ticks;
        /** What was on screen when the pose last changed. */
        BodyFrame blendFrom = BodyFrame.REST;
        float blendRemaining;

        /** The frame this body produced last frame, not the one a pose would give now. */
        BodyFrame lastFrame = BodyFrame.REST;
    }

    /**
     * Keyed by UUID, so a body survives leaving render range and coming back; entries
     * are removed as soon as a body is at rest again, which bounds the map to the
     * bodies actually mid-gesture rather than every player ever seen.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();

    /**
     * Advances every body's clock. Called once per client tick rather than once per
     * rendered frame; the partial tick passed to
     * {@link #sample(UUID, ThirdPersonPose, float)} supplies the sub-tick remainder.
     */
    public static void tick() {
        // Only bodies with an entry advance; a body at rest has none until sample creates it.
        for (State state : STATES.values()) {
            state.ticks += 1f;
            if (state.blendRemaining > 0f) state.blendRemaining -= 1f;
        }
    }

    /**
     * The frame for this body {@code partialTick} into the current game tick, or null
     * once the body is back at rest with no pose.
     *
     * @param player the stable identity for blend history.
     */
    public static BodyFrame sample(UUID player, ThirdPersonPose pose, float partialTick) {
        // A NONE pose with no blend pending gets its entry removed again further down in this same
        // call.
        State state = STATES.computeIfAbsent(player, id -> new State());
        if (pose != state.pose) {
            // Blend from what is actually on screen, not from "rest": entering a pose
            // mid-swing should not pop the arm to the keyframe's start.
            state.blendFrom = state.lastFrame;
            state.blendRemaining = BLEND_TICKS;
            state.pose = pose;
            state.ticks = 0f;
        }

        BodyAnimation animation = BodyAnimations.of(pose);
        // Clock plus sub-tick; 3 ticks with a partial tick of 0.5 samples at 3.5.
        BodyFrame target = animation == null ? BodyFrame.REST : animation.sample(state.ticks + partialTick);
        if (state.blendRemaining > 0f) {
            // Right after a change, with 4 ticks remaining and a partial tick of 0.5, remaining is
            // 3.5 and blend is 0.125.
            float remaining = Math.max(0f, state.blendRemaining - partialTick);
            float blend = Mth.clamp(1f - remaining / BLEND_TICKS, 0f, 1f);
            // This smoothstep stacks on the keyframe easing inside the animation.
            target = state.blendFrom.lerp(target, smooth(blend));
        }

        // Stored before any removal, so a pose change later in the same frame blends from what was
        // last drawn.
        state.lastFrame = target;

        // Switching to NONE still fades out over the blend before the entry goes; after removal
        // the next pose blends from REST.
        if (pose == ThirdPersonPose.NONE && state.blendRemaining <= 0f) {
            STATES.remove(player);
            return null;
        }
        return target;
    }

    private static float smooth(float t) {
        // No clamp here; the only caller clamps t to 0..1 first.
        return t * t * (3f - 2f * t);
    }
}
