package com.beldelin.jaydensparkour.client.thirdperson.anim;

import net.minecraft.util.Mth;

/**
 * A rotation of one body part, in degrees, using {@link net.minecraft.client.model.geom.ModelPart}'s
 * own axes: X is pitch (up/down), Y is yaw, Z is roll (tilt toward a shoulder).
 *
 * Degrees rather than radians, because that is what the parser reads; conversion
 * happens when a model's rotation is applied.
 */
public record Joint(float x, float y, float z) {
    public static final Joint ZERO = new Joint(0f, 0f, 0f);

    public static Joint of(float x, float y, float z) {
        return new Joint(x, y, z);
    }

    /** Pitch only. */
    public static Joint pitch(float x) {
        return new Joint(x, 0f, 0f);
    }

    public Joint lerp(Joint to, float t) {
        // Each component is blended on its own with no wrapping, so going from 350 to 10 sweeps
        // back through 180 rather than turning 20 degrees.
        return new Joint(Mth.lerp(t, x, to.x), Mth.lerp(t, y, to.y), Mth.lerp(t, z, to.z));
    }
}
