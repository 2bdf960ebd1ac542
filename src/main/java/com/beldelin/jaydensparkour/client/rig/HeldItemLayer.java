/*
 * Supplies the held items that the GeckoLib item layer draws on the first-person rig's hand bones.
 * Each bone gets the stack from the matching hand only when a player exists and the traversal
 * controller reports free hands. handStack maps a screen side to main or off hand by the player's
 * main arm, and the display transform follows the bone's side.
 */
package com.beldelin.jaydensparkour.client.rig;

import com.beldelin.jaydensparkour.traversal.TraversalController;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.BlockAndItemGeoLayer;

/**
 * Mounts the player's held items on the rig's hand bones while the traversal
 * leaves the hands free.
 */
public class HeldItemLayer extends BlockAndItemGeoLayer<FirstPersonRig> {

    public HeldItemLayer(GeoRenderer<FirstPersonRig> renderer) {
        super(renderer);
    }

    @Override
    protected ItemStack getStackForBone(GeoBone bone, FirstPersonRig rig) {
        LocalPlayer player = Minecraft.getInstance().player;

        // With no player or busy hands, every bone gets an empty stack, so nothing is drawn.
        if (player == null || !TraversalController.get().handsFree()) {
            return ItemStack.EMPTY;
        }

        return switch (bone.getName()) {
            case "right_hand" -> handStack(player, true);
            case "left_hand" -> handStack(player, false);
            default -> ItemStack.EMPTY;
        };
    }

    @Override
    protected ItemDisplayContext getTransformTypeForStack(GeoBone bone, ItemStack stack, FirstPersonRig rig) {
        // Vanilla's two transforms, each authored so the item sits correctly in one hand.
        return bone.getName().equals("left_hand")
                ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
    }

    private static ItemStack handStack(LocalPlayer player, boolean rightHand) {
        boolean mainIsRight = player.getMainArm() == HumanoidArm.RIGHT;
        // Example: with a left main arm, the right_hand bone passes rightHand true against
        // mainIsRight false, so the off-hand stack is shown.
        InteractionHand hand = rightHand == mainIsRight ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
        return player.getItemInHand(hand);
    }
}
