package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** Stand-in for block access with biome tints. */
public interface BlockAndTintGetter extends BlockGetter {
    int getBlockTint(BlockPos pos, ColorResolver resolver);
}
