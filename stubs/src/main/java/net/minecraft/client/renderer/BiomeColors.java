package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.biome.Biome;

/** Stand-in for the biome colour lookups block tints use. */
public final class BiomeColors {
    public static final ColorResolver GRASS_COLOR_RESOLVER = Biome::getGrassColor;

    private BiomeColors() { }

    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) { return level.getBlockTint(pos, GRASS_COLOR_RESOLVER); }
}
