package com.beldelin.jaydensparkour.client.rig;

/**
 * Where the body sits in the view. These were found by placing and looking, not derived.
 */
public final class RigFraming {

    /** Where the body sits relative to the camera, before scale is applied. */
    public static final double OFFSET_X = 0.0;
    public static final double OFFSET_Y = 0.14;
    /**
     * Negative z in camera space is ahead of the view.
     */
    public static final double OFFSET_Z = -0.59;

    public static final float SCALE = 1.02F;

    /** How far each arm is pushed out to its shoulder, in model units. */
    public static final float SHOULDER_SPREAD = 6.0F;

    /** Inward roll of each upper arm, drawing the hands toward the centre. */
    public static final float HAND_CONVERGENCE = 0.36F;

    private RigFraming() {
    }
}
