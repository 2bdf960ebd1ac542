package com.beldelin.jaydensparkour.client.thirdperson;

import com.beldelin.jaydensparkour.client.thirdperson.anim.BodyFrame;
import com.beldelin.jaydensparkour.client.thirdperson.anim.Joint;
import com.beldelin.jaydensparkour.client.thirdperson.anim.PoseAnimator;
import com.beldelin.jaydensparkour.compat.GameCompat;
import com.beldelin.jaydensparkour.traversal.ThirdPersonPose;
import com.beldelin.jaydensparkour.traversal.TraversalController;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Drives the vanilla player model while the local traversal choreography owns the
 * body. The local player comes from {@link TraversalController}; every other body uses
 * the pose last received for it in {@link RemotePoses}.
 */
public final class ThirdPersonPoser {
    // Model units the whole model moves per unit of keyframe lift; the one place that
    // converts the file's numbers into actual geometry.
    private static final float LIFT_UNIT = 1.0F;

    private ThirdPersonPoser() {}

    public static void apply(PlayerModel<?> model, LivingEntity entity) {
        // Roll is cleared each call because the head only gets an offset added below, and neither
        // part's roll is written when there is no frame; without this, roll left by an earlier
        // frame could carry over.
        model.body.zRot = 0.0F;
        model.head.zRot = 0.0F;

        // The local player reads its pose straight from the controller; every other entity uses
        // the pose last received for its UUID.
        ThirdPersonPose pose = entity == Minecraft.getInstance().player
                ? TraversalController.get().thirdPersonPose()
                : RemotePoses.of(entity.getUUID());
        float partialTick = GameCompat.framePartialTick();
        // Null once the body is back at rest with no pose; the model then keeps the rotations it
        // already had, and only the overlays are synced.
        BodyFrame frame = PoseAnimator.sample(entity.getUUID(), pose, partialTick);
        if (frame != null) {
            // Added rather than set, so the rotation the head already has is kept and the keyframe
            // only offsets it.
            addRotation(model.head, frame.headOffset());
            setRotation(model.body, frame.body());
            setRotation(model.rightArm, frame.rightArm());
            setRotation(model.leftArm, frame.leftArm());
            setRotation(model.rightLeg, frame.rightLeg());
            setRotation(model.leftLeg, frame.leftLeg());

            applyLift(model, frame.bodyLift() * LIFT_UNIT);
        }

        // Runs after every rotation and the lift, and also when there is no frame, so the hat,
        // sleeves, pants and jacket always match their limbs.
        syncOverlays(model);
    }

    /** Shifts every limb of the model up by {@code lift} model units. */
    private static void applyLift(PlayerModel<?> model, float lift) {
        if (lift == 0f) return;
        for (ModelPart part : new ModelPart[] {
                model.head,
                model.body,
                model.rightArm,
                model.leftArm,
                model.rightLeg,
                model.leftLeg
        }) {
            // Model Y grows downward, so subtracting raises the part; a lift of 2 moves each part
            // 2 units up.
            part.y -= lift;
        }
    }

    private static void setRotation(ModelPart part, Joint joint) {
        // Keyframes are in degrees and ModelPart wants radians; 90 becomes about 1.571.
        part.xRot = joint.x() * Mth.DEG_TO_RAD;
        part.yRot = joint.y() * Mth.DEG_TO_RAD;
        part.zRot = joint.z() * Mth.DEG_TO_RAD;
    }

    private static void addRotation(ModelPart part, Joint joint) {
        part.xRot += joint.x() * Mth.DEG_TO_RAD;
        part.yRot += joint.y() * Mth.DEG_TO_RAD;
        part.zRot += joint.z() * Mth.DEG_TO_RAD;
    }

    private static void syncOverlays(PlayerModel<?> model) {
        model.hat.copyFrom(model.head);
        model.leftPants.copyFrom(model.leftLeg);
        model.rightPants.copyFrom(model.rightLeg);
        model.leftSleeve.copyFrom(model.leftArm);
        model.rightSleeve.copyFrom(model.rightArm);
        model.jacket.copyFrom(model.body);
    }
}
