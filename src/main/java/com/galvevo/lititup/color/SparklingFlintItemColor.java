/*
 * Colours the sparkling flint item on the client, on tint layer 1 only. It returns either a fixed
 * opaque colour or, when dynamic item colour is enabled, a ColorUtil.getSmoothGrassColor sample at
 * the local player's block position weighted by the item blend setting. Every other case returns
 * -1, opaque white, which leaves the texture untouched.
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
public class SparklingFlintItemColor implements ItemColor {

    @Override
    public int getColor(@NotNull ItemStack stack, int tintIndex) {
        // Layer 0 and any other index fall through to -1, so only the second model layer is
        // recoloured.
        if (tintIndex == 1) {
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
                // Dynamic colour needs a local player for its level and position; with none there,
                // the item is left untinted.
                return -1;
            }
        }
        return -1;
    }
}
