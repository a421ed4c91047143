package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for a block state provider: the state a feature places. Only the weighted provider. */
public abstract class BlockStateProvider {
    public static final MapCodec<BlockStateProvider> CODEC = MapCodec.of(json -> MapCodec.dispatch(json,
            type -> ResourceLocation.parse(type).equals(ResourceLocation.withDefaultNamespace("weighted_state_provider")) ? WeightedStateProvider.CODEC : null));

    public abstract BlockState getState(RandomSource random, BlockPos pos);
}
