/*
 * Colours the baled switchgrass item on the client, on tint layer 0 only. With dynamic item colour
 * off, the layer gets a fixed opaque ARGB colour. With it on, ColorUtil.getSmoothGrassColor is
 * sampled at the local player's block position in their client level, using the item blend
 * setting. Other layers keep -1 (opaque white, no tint).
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
public class BaledSwitchgrassItemColor implements ItemColor {

    @Override
    public int getColor(@NotNull ItemStack stack, int tintIndex) {
        int color = -1;
        if (tintIndex == 0) {
            if (!ModClientConfiguration.DYNAMIC_ITEM_COLOR.get()) {
                color = FastColor.ARGB32.color(255, 145, 189, 89);
            } else {
                Minecraft minecraft = Minecraft.getInstance();
                LocalPlayer player = minecraft.player;
                // minecraft.player is null whenever no local player exists. In that case no level
                // or position is available and the colour stays -1.
                if (player != null) {
                    BlockPos playerPos = player.blockPosition();
                    ClientLevel world = player.clientLevel;
                    float blend = ModClientConfiguration.COLOR_BLEND_ITEM.get().floatValue();
                    color = ColorUtil.getSmoothGrassColor(world, playerPos, blend);
                }
            }
        }
        return color;
    }
}
