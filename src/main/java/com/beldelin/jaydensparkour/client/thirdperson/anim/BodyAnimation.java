package com.beldelin.jaydensparkour.client.thirdperson.anim;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

/**
 * A sequence of {@link BodyFrame}s over time, sampled to produce a pose for any
 * instant. Immutable once {@link Builder#build() built}; the loader produces one per
 * entry in {@code third_person_body.json}.
 *
 * Sampling blends adjacent keyframes with a smoothstep curve unless a key is marked
 * linear.
 */
public final class BodyAnimation {
    /**
     * Sorted by time by Builder.build(); sample relies on that order.
     */
    private final List<Key> keys;
    /** Seconds * 20 */
    private final float length;
    private final boolean looping;

    /**
     * The linear flag shapes the segment that ends at this key, not the one that starts at it.
     */
    private record Key(float time, BodyFrame frame, boolean linear) {}

    private BodyAnimation(List<Key> keys, float length, boolean looping) {
        this.keys = keys;
        this.length = length;
        this.looping = looping;
    }

    public static Builder looping(float lengthTicks) {
        return new Builder(lengthTicks, true);
    }

    public static Builder once(float lengthTicks) {
        return new Builder(lengthTicks, false);
    }

    public float length() {
        return length;
    }

    public boolean isLooping() {
        return looping;
    }

    /** The same motion mirrored left/right, for movers that travel the other way. */
    public BodyAnimation mirrored() {
        List<Key> flipped = new ArrayList<>(keys.size());
        for (Key key : keys) {
            flipped.add(new Key(key.time(), key.frame().mirrored(), key.linear()));
        }
        return new BodyAnimation(List.copyOf(flipped), length, looping);
    }

    /**
     * The pose {@code ticks} into the animation. A non-looping animation holds its
     * last frame afterwards, so a finished move rests in its end pose until
     * {@link com.beldelin.jaydensparkour.client.thirdperson.anim.PoseAnimator} drops back
     * to rest.
     */
    public BodyFrame sample(float ticks) {
        if (keys.isEmpty()) return BodyFrame.REST;
        // The double modulo keeps negative times in range: with length 20, ticks -5 gives 15. A
        // zero length would make the modulo NaN, so it maps to 0.
        float time = looping
                ? (length <= 0f ? 0f : ((ticks % length) + length) % length)
                : Mth.clamp(ticks, 0f, length);

        // Starting from the first key makes any time at or before it return the first key's frame.
        Key previous = keys.get(0);
        for (Key key : keys) {
            if (key.time() < time) {
                previous = key;
                continue;
            }
            // Keys sharing a time would give a zero span; the later key's frame is used instead of
            // dividing by zero.
            if (key == previous || key.time() <= previous.time()) return key.frame();
            float span = key.time() - previous.time();
            // Keys at 0 and 10 with time 4 give t = 0.4, which ease turns into 0.352.
            float t = (time - previous.time()) / span;
            return previous.frame().lerp(key.frame(), key.linear() ? t : ease(t));
        }
        // Time past the last key holds the last frame; a looping animation does not blend back
        // toward its first key.
        return previous.frame();
    }

    /** Smoothstep — zero velocity at both ends, so consecutive keys join smoothly. */
    private static float ease(float t) {
        float clamped = Mth.clamp(t, 0f, 1f);
        return clamped * clamped * (3f - 2f * clamped);
    }

    public static final class Builder {
        private final List<Key> keys = new ArrayList<>();
        private final float length;
        private final boolean looping;

        private Builder(float length, boolean looping) {
            this.length = length;
            this.looping = looping;
        }

        public Builder key(float time, BodyFrame frame) {
            keys.add(new Key(time, frame, false));
            return this;
        }

        /** A key reached at constant speed, for motion that should not ease in. */
        public Builder linearKey(float time, BodyFrame frame) {
            keys.add(new Key(time, frame, true));
            return this;
        }

        public BodyAnimation build() {
            // List.sort is stable, so keys with equal times keep the order they were added in.
            keys.sort((a, b) -> Float.compare(a.time(), b.time()));
            return new BodyAnimation(List.copyOf(keys), length, looping);
        }
    }
}
