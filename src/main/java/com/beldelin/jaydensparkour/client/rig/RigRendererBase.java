package com.beldelin.jaydensparkour.client.rig;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Draws a GeckoLib model that belongs to no entity, on demand: runs the model's animation pass,
 * then walks the bones from the roots down, giving every render layer its turn on each bone.
 * Subclasses can wrap a bone's render in {@link #aroundBone}.
 */
public abstract class RigRendererBase<T extends GeoAnimatable> implements GeoRenderer<T> {
	private final GeoModel<T> model;
	private final List<GeoRenderLayer<T>> layers = new ArrayList<>();

	protected RigRendererBase(GeoModel<T> model) {
		this.model = model;
	}

	public void addRenderLayer(GeoRenderLayer<T> layer) {
		layers.add(layer);
	}

	@Override
	public GeoModel<T> getGeoModel() {
		return model;
	}

	@Override
	public ResourceLocation getTextureLocation(T animatable) {
		return model.getTextureResource(animatable);
	}

	/**
	 * Runs around each bone's render: its cubes, the layers' part and its children, so whatever
	 * this does to the pose stack carries to everything hanging off the bone.
	 */
	protected void aroundBone(PoseStack poseStack, GeoBone bone, Runnable renderCall) {
		renderCall.run();
	}

	public void draw(PoseStack poseStack, T animatable, MultiBufferSource buffers, RenderType renderType,
			int packedLight, float partialTick) {
		List<GeoBone> roots = model.getBakedModel(model.getModelResource(animatable)).topLevelBones();
		// The animatable is a single object, so its identity stands for its instance.
		model.handleAnimations(animatable, System.identityHashCode(animatable),
				new AnimationState<>(animatable, partialTick));
		for (GeoBone bone : roots) {
			renderBone(poseStack, animatable, bone, buffers, renderType, packedLight, partialTick);
		}
	}

	private void renderBone(PoseStack poseStack, T animatable, GeoBone bone, MultiBufferSource buffers,
			RenderType renderType, int packedLight, float partialTick) {
		poseStack.pushPose();
		aroundBone(poseStack, bone, () -> {
			renderCubesOfBone(poseStack, bone, renderType, packedLight);
			for (GeoRenderLayer<T> layer : layers) {
				layer.renderForBone(poseStack, animatable, bone, renderType, buffers, partialTick, packedLight);
			}
			for (GeoBone child : bone.getChildBones()) {
				renderBone(poseStack, animatable, child, buffers, renderType, packedLight, partialTick);
			}
		});
		poseStack.popPose();
	}
}
