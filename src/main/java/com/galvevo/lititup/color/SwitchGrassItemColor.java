/*
 * Colours the switchgrass item on the client. It returns a fixed opaque colour, or, when dynamic
 * item colour is enabled, the colour ColorUtil.getSmoothGrassColor gives at the local player's
 * block position, weighted by the item blend setting.
 */
package com.galvevo.lititup.color;

import com.galvevo.lititup.ModClientConfiguration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SwitchGrassItemColor implements ItemColor {

    @Override
    public int getColor(@NotNull ItemStack stack, int tintIndex) {
        // tintIndex is never checked, so every tinted layer of the model receives the same colour.
        if (!ModClientConfiguration.DYNAMIC_ITEM_COLOR.get()) {
            return FastColor.ARGB32.color(255, 145, 189, 89);
        } else {
            Minecraft minecraft = Minecraft.getInstance();
            LocalPlayer player = minecraft.player;
            if (player != null) {
                BlockPos playerPos = player.blockPosition();
                ClientLevel world = player.clientLevel;
                float blend = ModClientConfiguration.COLOR_BLEND_ITEM.get().floatValue();
                return ColorUtil.getSmoothGrassColor(world, playerPos, blend);
            }
            // Without a local player there is no level to sample, so -1 (opaque white, no tint) is
            // returned.
            return -1;
        }
    }
}
