package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

/** Stand-in for the player renderer: each render poses its one model from the player (standing still); nothing is drawn. */
public class PlayerRenderer {
    private final HumanoidModel<AbstractClientPlayer> model = new HumanoidModel<>();

    public HumanoidModel<AbstractClientPlayer> getModel() { return model; }

    public void render(AbstractClientPlayer player, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        model.attackTime = 0.0F;
        model.setupAnim(player, 0.0F, 0.0F, player.tickCount + partialTicks, 0.0F, player.getXRot());
    }
}
