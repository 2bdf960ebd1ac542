package com.beldelin.jaydensparkour.client.rig;

import com.mojang.blaze3d.vertex.PoseStack;

import software.bernie.geckolib.cache.object.GeoBone;

/**
 * Renders the first-person rig, with a held-item layer, and shifts each arm sideways at the
 * shoulder while it is drawn.
 */
public class FirstPersonRigRenderer extends RigRendererBase<FirstPersonRig> {
	public static final FirstPersonRigRenderer INSTANCE = new FirstPersonRigRenderer();

	/** Model units per block. */
	private static final float MODEL_UNITS_PER_BLOCK = 16f;

	/** Sideways shoulder offset in model units: +0.375 for the right arm, -0.375 for the left. */
	private static final float ARM_SHOULDER_NARROWING = 0.375f;

	private FirstPersonRigRenderer() {
		super(new FirstPersonRigModel());
		// Held items are drawn by this layer, which is added at construction.
		addRenderLayer(new HeldItemLayer(this));
	}

	@Override
	protected void aroundBone(PoseStack poseStack, GeoBone bone, Runnable renderCall) {
		// Bones are matched by exact name. A narrowing of zero skips the push and pop entirely.
		boolean needsShoulderOffset = ARM_SHOULDER_NARROWING != 0f
				&& (bone.getName().equals("right_arm") || bone.getName().equals("left_arm"));

		if (needsShoulderOffset) {
			poseStack.pushPose();
			float offset = bone.getName().equals("right_arm") ? ARM_SHOULDER_NARROWING : -ARM_SHOULDER_NARROWING;
			poseStack.translate(offset / MODEL_UNITS_PER_BLOCK, 0f, 0f);
		}

		renderCall.run();

		// needsShoulderOffset is worked out before the render call, so this pop always pairs with
		// the push above.
		if (needsShoulderOffset) {
			poseStack.popPose();
		}
	}
}
