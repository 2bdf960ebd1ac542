package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.client.ParkourClientEvents;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Widens the field of view with momentum. The bonus only applies when the FOV
 * setting is in use and {@code field_4001} is not set.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
	
	@Shadow private boolean field_4001;
	
	/**
	 * The bonus is added to whatever the target returned, so 70.0 with a bonus of 5 becomes 75.0.
	 */
	@Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
	private void jaydensParkour$widenWithMomentum(class_4184 camera, float partialTick, boolean useFov, CallbackInfoReturnable<Double> cir) {
		if (!useFov || this.field_4001) {
			return;
		}
		float bonus = ParkourClientEvents.fovBonus(partialTick);
		// A zero or negative bonus changes nothing, so momentum can only widen the view.
		if (bonus > 0) {
			cir.setReturnValue(cir.getReturnValue() + bonus);
		}
	}
}
