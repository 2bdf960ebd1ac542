// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

/**
 * Each animation pass asks its handler what to play and keeps the answer
 * (getCurrentRawAnimation; null once the handler stops). No keyframes are played.
 */
public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return name;
    }

    /** No keyframes are played, so there is no blend to time. */
    public AnimationController<T> transitionLength(int ticks) {
        return this;
    }

    public RawAnimation getCurrentRawAnimation() {
        return current;
    }

    void setAnimation(RawAnimation animation) {
        current = animation;
    }

    /** One animation pass. */
    public void process(AnimationState<T> state) {
        state.controller = this;
        if (handler.handle(state) == PlayState.STOP) {
            current = null;
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
