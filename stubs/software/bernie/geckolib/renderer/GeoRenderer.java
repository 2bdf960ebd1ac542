// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Vector3f;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

/**
 * A renderer of a GeckoLib model. Nothing is rasterised: the bones and items drawn are kept in
 * the public lists below (the host's render record, read by the example and tests).
 */
public interface GeoRenderer<T extends GeoAnimatable> {
    List<BoneDrawn> BONES_DRAWN = new ArrayList<>();
    List<ItemDrawn> ITEMS_DRAWN = new ArrayList<>();

    /** origin: where the pose stack put the bone, in blocks. */
    record BoneDrawn(String bone, RenderType renderType, int packedLight, Vector3f origin) {}

    record ItemDrawn(String bone, ItemStack stack, ItemDisplayContext context) {}

    GeoModel<T> getGeoModel();

    ResourceLocation getTextureLocation(T animatable);

    /** Draws the bone's own cubes. */
    default void renderCubesOfBone(PoseStack poseStack, GeoBone bone, RenderType renderType, int packedLight) {
        BONES_DRAWN.add(new BoneDrawn(bone.getName(), renderType, packedLight,
                poseStack.last().pose().getTranslation(new Vector3f())));
    }
}
