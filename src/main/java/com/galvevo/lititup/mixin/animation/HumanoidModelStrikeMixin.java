package com.galvevo.lititup.mixin.animation;

import com.galvevo.lititup.event.animation.TPStrikeAnimation;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses a client player's arms for the third-person double flint strike once the vanilla
 * setupAnim has set them, so TPStrikeAnimation starts from the vanilla angles.
 */
@Mixin(HumanoidModel.class)
public class HumanoidModelStrikeMixin {

    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void injectSetupAnim(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (entity instanceof AbstractClientPlayer player) {
            TPStrikeAnimation.applyPoseIfActive((HumanoidModel<?>) (Object) this, player);
        }
    }
}
