package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/** Stand-in for read access to a level. */
public interface LevelReader extends BlockAndTintGetter {
    Holder<Biome> getBiome(BlockPos pos);

    boolean canSeeSky(BlockPos pos);

    boolean isClientSide();

    /**
     * Ignores light entirely, unlike vanilla, which reads the level's light engine.
     */
    default int getRawBrightness(BlockPos pos, int darkening) { return 15 - darkening; }
}
