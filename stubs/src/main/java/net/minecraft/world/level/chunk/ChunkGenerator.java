package net.minecraft.world.level.chunk;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/**
 * Stand-in for a chunk generator: flat land of stone under a surface of grass with bare stone in
 * one column of four, then, step by step, the features of the chunk's biomes placed from its corner.
 * Both are seeded by the level's seed and the chunk.
 */
public class ChunkGenerator {
    /** Host stand-in: the height of the surface blocks. */
    public static final int SURFACE_Y = 63;

    /** Host stand-in: generates the chunk at these chunk coordinates. */
    public void generate(ServerLevel level, int chunkX, int chunkZ) {
        RandomSource random = RandomSource.create(level.getSeed() ^ (31L * chunkX + chunkZ) * 0x9E3779B97F4A7C15L);
        BlockPos corner = new BlockPos(chunkX * 16, SURFACE_Y, chunkZ * 16);
        Set<Biome> biomes = new LinkedHashSet<>();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                BlockPos surface = corner.offset(x, 0, z);
                level.setBlock(surface.below(), Blocks.STONE.defaultBlockState(), 2);
                level.setBlock(surface, (random.nextInt(4) == 0 ? Blocks.STONE : Blocks.GRASS_BLOCK).defaultBlockState(), 2);
                biomes.add(level.getBiome(surface).value());
            }
        }
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) {
            Set<PlacedFeature> features = new LinkedHashSet<>();
            biomes.forEach(biome -> features.addAll(biome.getGenerationSettings().features(step)));
            features.forEach(feature -> feature.placeWithBiomeCheck(level, random, corner));
        }
    }
}
