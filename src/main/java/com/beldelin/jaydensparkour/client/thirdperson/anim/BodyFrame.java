package com.beldelin.jaydensparkour.client.thirdperson.anim;

import net.minecraft.util.Mth;

/**
 * One instant of a third-person body: a joint for each limb, plus a vertical lift of
 * the whole body.
 *
 * Immutable and side-effect free, so frames can be blended, mirrored, and tested
 * without a model. {@link #REST} has every joint at zero and no lift, which is also
 * the value a joint falls back to while an animation does not drive it.
 */
public record BodyFrame(
        Joint headOffset,
        Joint body,
        Joint rightArm,
        Joint leftArm,
        Joint rightLeg,
        Joint leftLeg,
        float bodyLift) {

    /**
     * Every joint ZERO and no lift; also what the builder starts from for any limb left unset.
     */
    public static final BodyFrame REST = new BodyFrame(
            Joint.ZERO, Joint.ZERO, Joint.ZERO, Joint.ZERO, Joint.ZERO, Joint.ZERO, 0f);

    // A builder names each limb at its call site, so limbs cannot be swapped by position.
    public static Builder builder() {
        return new Builder();
    }

    /** Linear blend; the caller shapes {@code t} if it wants easing. */
    public BodyFrame lerp(BodyFrame to, float t) {
        // t is not clamped; values outside 0..1 extrapolate past either frame.
        return new BodyFrame(
                headOffset.lerp(to.headOffset, t),
                body.lerp(to.body, t),
                rightArm.lerp(to.rightArm, t),
                leftArm.lerp(to.leftArm, t),
                rightLeg.lerp(to.rightLeg, t),
                leftLeg.lerp(to.leftLeg, t),
                Mth.lerp(t, bodyLift, to.bodyLift));
    }

    /**
     * The same motion, performed with the opposite arm and leg.
     *
     * Roll and yaw need their sign flipped as well as the limb: mirroring the body
     * across the sagittal plane turns "tilt to your right" into "tilt to your left".
     * Pitch carries over unchanged.
     */
    public BodyFrame mirrored() {
        // The limb slots swap as well: the old left arm's joint, sign-flipped, becomes the new
        // right arm.
        return new BodyFrame(
                mirror(headOffset),
                mirror(body),
                mirror(leftArm),
                mirror(rightArm),
                mirror(leftLeg),
                mirror(rightLeg),
                bodyLift);
    }

    private static Joint mirror(Joint joint) {
        // (30, 10, -5) becomes (30, -10, 5).
        return new Joint(joint.x(), -joint.y(), -joint.z());
    }

    public static final class Builder {
        /**
         * Unset limbs stay ZERO, so a keyframe only has to name the limbs it moves.
         */
        private Joint headOffset = Joint.ZERO;
        private Joint body = Joint.ZERO;
        private Joint rightArm = Joint.ZERO;
        private Joint leftArm = Joint.ZERO;
        private Joint rightLeg = Joint.ZERO;
        private Joint leftLeg = Joint.ZERO;
        private float bodyLift = 0f;

        public Builder head(float pitch, float yaw, float roll) {
            this.headOffset = Joint.of(pitch, yaw, roll);
            return this;
        }

        public Builder body(float pitch, float yaw, float roll) {
            this.body = Joint.of(pitch, yaw, roll);
            return this;
        }

        /**
         * Symmetric arms: both driven from one reading, the left arm taking the right
         * arm's rotation with its second and third components negated.
         */
        public Builder arms(float pitch, float roll, float spread) {
            // arms(20, 5, 15) gives a right arm of (20, 5, 15) and a left arm of (20, -5, -15).
            rightArm = Joint.of(pitch, roll, spread);
            leftArm = Joint.of(pitch, -roll, -spread);
            return this;
        }

        public Builder rightArm(float pitch, float roll, float spread) {
            rightArm = Joint.of(pitch, roll, spread);
            return this;
        }

        public Builder leftArm(float pitch, float roll, float spread) {
            leftArm = Joint.of(pitch, roll, spread);
            return this;
        }

        /** See {@link #arms}; legs mirror the same way. */
        public Builder legs(float pitch, float roll, float spread) {
            rightLeg = Joint.of(pitch, roll, spread);
            leftLeg = Joint.of(pitch, -roll, -spread);
            return this;
        }

        public Builder rightLeg(float pitch, float roll, float spread) {
            rightLeg = Joint.of(pitch, roll, spread);
            return this;
        }

        public Builder leftLeg(float pitch, float roll, float spread) {
            leftLeg = Joint.of(pitch, roll, spread);
            return this;
        }

        /** Sixteenths of a block; the animation file's lift and the frame's agree. */
        public Builder lift(float sixteenths) {
            // ThirdPersonPoser multiplies this by LIFT_UNIT, 1.0, so the value becomes model units
            // unchanged.
            this.bodyLift = sixteenths;
            return this;
        }

        public BodyFrame build() {
            return new BodyFrame(headOffset, body, rightArm, leftArm, rightLeg, leftLeg, bodyLift);
        }
    }
}
