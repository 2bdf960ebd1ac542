// Stand-in for GeckoLib 4: only what Jayden's Parkour calls.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;

/** Draws the item a subclass picks for a bone on that bone (recorded in GeoRenderer.ITEMS_DRAWN). */
public abstract class BlockAndItemGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public BlockAndItemGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    protected abstract ItemStack getStackForBone(GeoBone bone, T animatable);

    protected abstract ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, T animatable);

    @Override
    public void renderForBone(PoseStack poseStack, T animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource buffers, float partialTick, int packedLight) {
        ItemStack stack = getStackForBone(bone, animatable);
        // Items are only recorded, with no pose or light, and no block is drawn, whereas
        // GeckoLib's layer renders both.
        if (stack != null && !stack.isEmpty()) {
            GeoRenderer.ITEMS_DRAWN.add(new GeoRenderer.ItemDrawn(bone.getName(), stack,
                    getTransformTypeForStack(bone, stack, animatable)));
        }
    }
}
