package com.beldelin.jaydensparkour.mixin;

import com.beldelin.jaydensparkour.client.thirdperson.ThirdPersonPoser;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses the player model from the parkour pose once the model's own setupAnim is done; no NeoForge
 * event fires at that point.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void jaydensParkour$pose(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, CallbackInfo ci) {
        ThirdPersonPoser.apply((PlayerModel<?>) (Object) this, entity);
    }
}
