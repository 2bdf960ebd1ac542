// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
