package com.beldelin.jaydensparkour.client.rig;

import com.beldelin.jaydensparkour.compat.GameCompat;
import com.beldelin.jaydensparkour.compat.Ids;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the rig's model, texture and animation file. The model follows the local player's skin
 * type (slim or wide), and the texture is the local player's skin.
 */
public class FirstPersonRigModel extends GeoModel<FirstPersonRig> {
	private static final ResourceLocation MODEL_WIDE = Ids.mod("geo/first_person_rig.geo.json");
	private static final ResourceLocation MODEL_SLIM = Ids.mod("geo/first_person_rig_slim.geo.json");
	private static final ResourceLocation ANIMATIONS = Ids.mod("animations/first_person_rig.animation.json");

	@Override
	public ResourceLocation getModelResource(FirstPersonRig animatable) {
		// Checked on every call, so a change in the local skin type switches models without a
		// restart.
		return GameCompat.localSkinIsSlim() ? MODEL_SLIM : MODEL_WIDE;
	}

	@Override
	public ResourceLocation getTextureResource(FirstPersonRig animatable) {
		return GameCompat.localSkinTexture();
	}

	@Override
	public ResourceLocation getAnimationResource(FirstPersonRig animatable) {
		return ANIMATIONS;
	}

	@Override
	public RenderType getRenderType(FirstPersonRig animatable, ResourceLocation texture) {
		// Cutout: the skin's unused pixels are transparent, and alpha testing keeps that crisp at
		// close range, where a blended pass reads as smeared on a hand an arm's length from the eye.
		return RenderType.entityCutoutNoCull(texture);
	}

	@Override
	public void setCustomAnimations(FirstPersonRig animatable, long instanceId, AnimationState<FirstPersonRig> state) {
		// Roll the arms toward each other on top of whatever the animation set.
		// 0.36 radians, about 20.6 degrees, is added on top of the animated value: plus on the
		// right arm, minus on the left, so the two mirror. A missing bone is skipped.
		getBone("right_arm").ifPresent(arm -> arm.setRotZ(arm.getRotZ() + RigFraming.HAND_CONVERGENCE));
		getBone("left_arm").ifPresent(arm -> arm.setRotZ(arm.getRotZ() - RigFraming.HAND_CONVERGENCE));
	}

}
