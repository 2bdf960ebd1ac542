package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.client.ParkourClientEvents;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces held items with the animated first-person arms while
 * {@link ParkourClientEvents#replacesHands} holds.
 */
@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {
	
	/**
	 * Cancelling at HEAD stops the target before it draws anything for the hand of this call.
	 */
	@Inject(method = "method_3228", at = @At("HEAD"), cancellable = true)
	private void jaydensParkour$replaceHand(class_742 player, float partialTick, float pitch,
	                                          class_1268 hand, float swingProgress, class_1799 item,
	                                          float equippedProgress, class_4587 stack, class_4597 buffers,
	                                          int packedLight, CallbackInfo ci) {
		// This check runs on each hand's call. When it holds, the cancel below applies to both
		// hands, but only field_5808 draws the rig.
		if (!ParkourClientEvents.replacesHands()) {
			return;
		}
		ci.cancel(); // items never render while the arms are out
		
		// The rig is drawn once, on the main hand pass.
		if (hand == class_1268.field_5808) {
			// The pose stack, buffers, light and partial tick are passed straight through, so the
			// rig is drawn under the same transforms this call received.
			ParkourClientEvents.renderRig(stack, buffers, packedLight, partialTick);
		}
	}
}
