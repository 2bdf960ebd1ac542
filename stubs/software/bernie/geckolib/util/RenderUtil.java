// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.util;

public final class RenderUtil {
    private static final long START = System.nanoTime();

    private RenderUtil() {}

    /** The render clock: real time since start, in ticks (20 a second). */
    public static double getCurrentTick() {
        return (System.nanoTime() - START) / 50_000_000.0;
    }
}
