package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

/** Stand-in for the simple block feature's configuration: the provider of the state to place. */
public record SimpleBlockConfiguration(BlockStateProvider toPlace) {
    public static final MapCodec<SimpleBlockConfiguration> CODEC =
            MapCodec.of(json -> new SimpleBlockConfiguration(BlockStateProvider.CODEC.decode(json.getAsJsonObject("to_place"))));
}
