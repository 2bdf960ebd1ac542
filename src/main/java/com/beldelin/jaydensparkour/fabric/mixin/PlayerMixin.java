/*
 * Adds a per-player pose override and two hooks for server players. After each tick,
 * ParkourServerEvents.onPlayerTick runs; while a pose is set through ForcedPoseHolder, the hooked
 * pose method applies it instead of running; and one fall argument is scaled by
 * FallDamageHandler.damageMultiplier.
 */
package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.fabric.ForcedPoseHolder;
import com.beldelin.jaydensparkour.server.FallDamageHandler;
import com.beldelin.jaydensparkour.server.ParkourServerEvents;

import javax.annotation.Nullable;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_4050;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player hooks: the server-side tick, a forced pose and fall damage scaling.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin extends class_1309 implements ForcedPoseHolder {
	
	/**
	 * Null means no override; each player instance holds its own value.
	 */
	@Unique
	@Nullable
	private class_4050 jaydensParkour$forcedPose;
	
	protected PlayerMixin(class_1299<? extends class_1309> type, class_1937 level) {
		super(type, level);
	}
	

	@Override
	public void jaydensParkour$setForcedPose(@Nullable class_4050 pose) {
		this.jaydensParkour$forcedPose = pose;
	}
	
	@Inject(method = "method_5773", at = @At("TAIL"))
	private void jaydensParkour$afterTick(CallbackInfo ci) {
		if ((Object) this instanceof class_3222 player) {
			ParkourServerEvents.onPlayerTick(player);
		}
	}
	
	@Inject(method = "method_7318", at = @At("HEAD"), cancellable = true)
	private void jaydensParkour$holdForcedPose(CallbackInfo ci) {
		// The stored pose is applied and the original body skipped on every call until the
		// override is set back to null.
		if (this.jaydensParkour$forcedPose != null) {
			this.method_18380(this.jaydensParkour$forcedPose);
			ci.cancel();
		}
	}
	
	/**
	 * ordinal = 1 selects the second float parameter; for any other player the value passes
	 * through unchanged.
	 */
	@ModifyVariable(method = "method_5747", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private float jaydensParkour$bracedLanding(float multiplier) {
		if ((Object) this instanceof class_3222 player) {
			return multiplier * FallDamageHandler.damageMultiplier(player);
		}
		return multiplier;
	}
}
