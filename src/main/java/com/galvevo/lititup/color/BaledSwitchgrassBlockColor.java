/*
 * Supplies the client-side tint for the baled switchgrass block. Tint layer 0 comes from
 * ColorUtil.getBaseTintedColor at the block's position, weighted by the client block-blend
 * setting.
 */
package com.galvevo.lititup.color;

import com.galvevo.lititup.ModClientConfiguration;

import javax.annotation.Nullable;

import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class BaledSwitchgrassBlockColor implements BlockColor {
    @Override
    public int getColor(@NotNull BlockState state, @Nullable BlockAndTintGetter world, @Nullable BlockPos pos, int tintIndex) {
        int color = -1; // Default white
        // Both world and pos may be null. Without them no lookup is possible, so the colour stays
        // -1, which is opaque white ARGB (0xFFFFFFFF) and leaves the texture untinted.
        if (tintIndex == 0 && world != null && pos != null) {
            float blend = ModClientConfiguration.COLOR_BLEND_BLOCK.get().floatValue();
            color = ColorUtil.getBaseTintedColor(world, pos, blend);
        }
        return color;
    }
}
