/*
 * Passes the position on unchanged when the predicate holds in the level, and drops it otherwise.
 */
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate;

/** Stand-in for the block predicate filter: keeps a position that passes its predicate. */
public class BlockPredicateFilter extends PlacementModifier {
    public static final MapCodec<BlockPredicateFilter> CODEC =
            MapCodec.of(json -> new BlockPredicateFilter(BlockPredicate.CODEC.decode(json.getAsJsonObject("predicate"))));
    private final BlockPredicate predicate;

    private BlockPredicateFilter(BlockPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos) {
        return predicate.test(context.getLevel(), pos) ? Stream.of(pos) : Stream.empty();
    }

    @Override public PlacementModifierType<?> type() { return PlacementModifierType.BLOCK_PREDICATE_FILTER; }
}
