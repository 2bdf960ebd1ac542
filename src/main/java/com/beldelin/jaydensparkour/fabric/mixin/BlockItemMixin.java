package com.beldelin.jaydensparkour.fabric.mixin;

import com.beldelin.jaydensparkour.course.CourseBuildHandler;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Reports block placements by server players to {@link CourseBuildHandler}.
 *
 * <p>A placement counts once the place flow has returned a successful result.
 */
@Mixin(class_1747.class)
public abstract class BlockItemMixin {
	
	/**
	 * Injected at RETURN, so the state read below is whatever the target left at that position
	 * once it finished.
	 */
	@Inject(method = "method_7712", at = @At("RETURN"))
	private void jaydensParkour$afterPlace(class_1750 ctx, CallbackInfoReturnable<class_1269> cir) {
		// Only reported when method_23665 holds on the result, the level is a class_3218 and the
		// placer a class_3222; anything else is ignored.
		if (cir.getReturnValue().method_23665()
				&& ctx.method_8045() instanceof class_3218 level
				&& ctx.method_8036() instanceof class_3222 player) {
			CourseBuildHandler.onPlace(player, level, ctx.method_8037(), level.method_8320(ctx.method_8037()));
		}
	}
}
