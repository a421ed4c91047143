package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the first-person hand renderer. Each hand is first offered to
 * {@link RenderHandEvent}; unless that is cancelled the arm and item are "drawn": recorded with
 * the pose they were drawn at, so a run can read them.
 */
public class ItemInHandRenderer {
    private final Minecraft minecraft;
    private final List<RenderedHand> renderedHands = new ArrayList<>();

    public ItemInHandRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void renderHandsWithItems(float partialTicks, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int combinedLight) {
        float pitch = player.getXRot();
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            RenderHandEvent event = new RenderHandEvent(hand, poseStack, buffer, combinedLight, partialTicks, pitch, 0.0F, 0.0F, stack);
            if (!NeoForge.EVENT_BUS.post(event).isCanceled()) {
                renderArmWithItem(player, partialTicks, pitch, hand, 0.0F, stack, 0.0F, poseStack, buffer, combinedLight);
            }
        }
    }

    private void renderArmWithItem(AbstractClientPlayer player, float partialTicks, float pitch, InteractionHand hand, float swingProgress, ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int combinedLight) {
        renderedHands.add(new RenderedHand(player, hand, stack, poseStack.last().matrix(), combinedLight));
    }

    /** Host stand-in: the hands drawn so far, oldest first. */
    public List<RenderedHand> getRenderedHands() { return renderedHands; }

    /** Host stand-in: one drawn hand, with the pose matrix (row-major) it was drawn at. */
    public record RenderedHand(AbstractClientPlayer player, InteractionHand hand, ItemStack stack, float[] pose, int light) {
    }
}
