/*
 * Four injections run at the head of their hooked methods and each asks
 * ParkourClientEvents.blocksInteraction() whether to stop: the boolean method is forced to return
 * false and the three void ones are cancelled. The flag is read again on every call, so blocking
 * starts and stops as soon as it changes.
 */
package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.client.ParkourClientEvents;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Blocks attacking, mining, using and picking while
 * {@link ParkourClientEvents#blocksInteraction} holds.
 */
@Mixin (class_310.class)
public abstract class MinecraftMixin {
	// Setting a return value on a cancellable callback ends the method before its body runs, so
	// the caller receives false.
	@Inject (method = "method_1536", at = @At ("HEAD"), cancellable = true)
	private void jaydensParkour$blockAttack (CallbackInfoReturnable<Boolean> cir) {
		if (ParkourClientEvents.blocksInteraction()) {
			cir.setReturnValue(false);
		}
	}
	
	@Inject (method = "method_1590", at = @At ("HEAD"), cancellable = true)
	private void jaydensParkour$blockMining (boolean attack, CallbackInfo ci) {
		// Only the call with attack set to true is cancelled, so a call with false still runs its
		// body while interaction is blocked.
		if (attack && ParkourClientEvents.blocksInteraction()) {
			ci.cancel();
		}
	}
	
	@Inject (method = "method_1583", at = @At ("HEAD"), cancellable = true)
	private void jaydensParkour$blockUse (CallbackInfo ci) {
		if (ParkourClientEvents.blocksInteraction()) {
			ci.cancel();
		}
	}
	
	@Inject (method = "method_1511", at = @At ("HEAD"), cancellable = true)
	private void jaydensParkour$blockPick (CallbackInfo ci) {
		if (ParkourClientEvents.blocksInteraction()) {
			ci.cancel();
		}
	}
}
