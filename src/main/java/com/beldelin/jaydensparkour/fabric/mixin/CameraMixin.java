package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.client.ParkourClientEvents;

import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rolls the view by the angle from {@link ParkourClientEvents#cameraRoll}.
 */
@Mixin(class_4184.class)
public abstract class CameraMixin {
	
	//@formatter:off
	@Shadow @Final private static Vector3f field_52123;
	@Shadow @Final private static Vector3f field_52124;
	@Shadow @Final private static Vector3f field_52125;
	@Shadow @Final private Quaternionf field_21518;
	@Shadow @Final private Vector3f field_18714;
	@Shadow @Final private Vector3f field_18715;
	@Shadow @Final private Vector3f field_18716;
	@Shadow private float field_47549;
	//@formatter:on
	
	@Inject(method = "method_19325", at = @At("TAIL"))
	private void jaydensParkour$roll(float yRot, float xRot, CallbackInfo ci) {
		// The angle is in degrees. It is negated and scaled by 0.017453292 (pi/180), so 10 becomes
		// a rotateZ of about -0.1745 radians. Exactly zero returns early and leaves the target's
		// rotation untouched.
		float degrees = ParkourClientEvents.cameraRoll(this.field_47549);
		if (degrees == 0.0F) {
			return;
		}
		
		// The rotation is rebuilt from yaw and pitch on every call, so the
		// roll is applied afterwards and the basis vectors are re-derived
		// from the rolled rotation.
		this.field_21518.rotateZ(-degrees * 0.017453292F);
		
		// Each static axis is rotated by the rolled quaternion into its instance vector. Dropping
		// any of these leaves that vector out of step with field_21518.
		this.field_52123.rotate(this.field_21518, this.field_18714);
		this.field_52124.rotate(this.field_21518, this.field_18715);
		this.field_52125.rotate(this.field_21518, this.field_18716);
	}
}
