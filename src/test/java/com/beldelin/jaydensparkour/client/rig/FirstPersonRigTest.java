/*
 * Checks that a move draws the first-person rig in place of the vanilla hands. Each frame is
 * rendered and the test reads which vanilla hands were drawn and the bones and items the GeckoLib
 * renderer recorded. A dash plays its animation with the held item on the right hand bone; a ledge
 * catch shows no item. The arm bones sit mirrored either side of the root.
 */
package com.beldelin.jaydensparkour.client.rig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldelin.jaydensparkour.client.ClientScene;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoRenderer;

/** The rig replaces the vanilla hands during a move. */
class FirstPersonRigTest extends ClientScene {
    /**
     * The bones the rig is expected to draw, each once and in this order.
     */
    private static final List<String> RIG_BONES = List.of("root", "right_arm", "right_hand", "left_arm", "left_hand");

    @Test
    void aMoveCancelsBothHandsAndDrawsTheRigOncePlayingItsAnimationWithItemsOnlyWhenHandsAreFree() {
        ItemStack held = new ItemStack(Items.STONE);
        player().setItemInHand(InteractionHand.MAIN_HAND, held);
        // With no move running, both vanilla hands are drawn and no rig bone is.
        assertEquals(List.of(InteractionHand.MAIN_HAND, InteractionHand.OFF_HAND), mc.renderFrame(0f).vanillaHands());
        assertEquals(List.of(), GeoRenderer.BONES_DRAWN);

        // A dash leaves the hands free: the held item rides the right hand bone.
        wallRunAndKick();
        // A jump at this point starts a dash, and two ticks give the frame a running move.
        tick(4);
        mc.options.keyJump.setDown(true);
        tick(2);
        assertFrameDrawsRig("dash");
        assertEquals(List.of(new GeoRenderer.ItemDrawn("right_hand", held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)),
                GeoRenderer.ITEMS_DRAWN);

        // A grab takes the hands: no item.
        mc.options.keyJump.setDown(false);
        // These ticks let the dash finish before the grab.
        tick(8);
        grabLedge(-10);
        // Items recorded by the earlier frame are cleared, so an empty list means this frame drew
        // none.
        GeoRenderer.ITEMS_DRAWN.clear();
        assertFrameDrawsRig("ledge_catch");
        assertEquals(List.of(), GeoRenderer.ITEMS_DRAWN);

        // Each arm narrows toward the middle, short of its pivot 5 pixels out, so the arms never cross.
        float shift = originX("right_arm") - originX("root");
        // A sixteenth of a block per pixel, so 5 pixels is 5/16.
        assertTrue(shift > 0f && shift < 5 / 16f, "right arm shift " + shift);
        assertEquals(-shift, originX("left_arm") - originX("root"), 1e-6f);
    }

    /**
     * The origin of the first drawn bone with that name; this throws if that bone was not drawn.
     */
    private static float originX(String bone) {
        return GeoRenderer.BONES_DRAWN.stream().filter(drawn -> drawn.bone().equals(bone)).findFirst().orElseThrow().origin().x;
    }

    /**
     * Renders one frame and checks that no vanilla hand and each rig bone in order were drawn, and
     * that the traversal controller's current animation begins with the named stage.
     */
    private void assertFrameDrawsRig(String animation) {
        GeoRenderer.BONES_DRAWN.clear();
        Minecraft.Frame frame = mc.renderFrame(0f);
        assertEquals(List.of(), frame.vanillaHands());
        assertEquals(RIG_BONES, GeoRenderer.BONES_DRAWN.stream().map(GeoRenderer.BoneDrawn::bone).toList());
        assertEquals(animation, FirstPersonRig.INSTANCE.getAnimatableInstanceCache().getManagerForId(0)
                .getAnimationControllers().get("traversal").getCurrentRawAnimation().getStages().get(0).animationName());
    }
}
