/*
 * Sets y to the column's heightmap top; a top at or below the minimum build height drops the
 * position.
 */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;

/** Stand-in for the heightmap placement: moves a position up or down to the top of its column. */
public class HeightmapPlacement extends PlacementModifier {
    public static final MapCodec<HeightmapPlacement> CODEC =
            MapCodec.of(json -> new HeightmapPlacement(Heightmap.Types.valueOf(json.get("heightmap").getAsString())));
    private final Heightmap.Types heightmap;

    private HeightmapPlacement(Heightmap.Types heightmap) {
        this.heightmap = heightmap;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        int y = context.getHeight(heightmap, pos.getX(), pos.getZ());
        return y > context.getMinBuildHeight() ? Stream.of(new BlockPos(pos.getX(), y, pos.getZ())) : Stream.empty();
    }

    @Override public PlacementModifierType<?> type() { return PlacementModifierType.HEIGHTMAP; }
}
