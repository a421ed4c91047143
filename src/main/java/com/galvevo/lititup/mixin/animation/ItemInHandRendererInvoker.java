/*
 * Mixin accessor that exposes the renderer's own arm-and-item drawing routine, so other code can
 * draw a hand with an item in it through the renderer's usual path.
 */
package com.galvevo.lititup.mixin.animation;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(ItemInHandRenderer.class)
public interface ItemInHandRendererInvoker {
    /**
     * Mixin supplies this method's body, which calls the target's renderArmWithItem; callers reach
     * it by casting an ItemInHandRenderer to this interface.
     */
    @Invoker("renderArmWithItem")
    void invokeRenderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress, ItemStack stack, float equipProgress, PoseStack matrix, MultiBufferSource buffer, int light);
}
