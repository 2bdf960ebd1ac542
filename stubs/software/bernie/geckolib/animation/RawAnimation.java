// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.List;

/** A sequence of named animations, each held on its last frame or looped. */
public final class RawAnimation {
    public enum Mode { HOLD, LOOP }

    public record Stage(String animationName, Mode mode) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        stages.add(new Stage(animationName, Mode.LOOP));
        return this;
    }

    public RawAnimation thenPlayAndHold(String animationName) {
        stages.add(new Stage(animationName, Mode.HOLD));
        return this;
    }

    public List<Stage> getStages() {
        return stages;
    }
}
