/*
 * Keeps the position only when its biome's settings list the context's top feature, and throws
 * when the context has none.
 */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

/** Stand-in for the biome filter: keeps a position whose biome has the placed feature being placed. */
public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();
    public static final MapCodec<BiomeFilter> CODEC = MapCodec.unit(INSTANCE);

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        PlacedFeature feature = context.topFeature().orElseThrow(() -> new IllegalStateException("The biome filter only filters a biome's placed feature"));
        return context.getLevel().getBiome(pos).value().getGenerationSettings().hasFeature(feature) ? Stream.of(pos) : Stream.empty();
    }

    @Override public PlacementModifierType<?> type() { return PlacementModifierType.BIOME_FILTER; }
}
