package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/** Stand-in for a configured feature: a feature type with its configuration. */
public record ConfiguredFeature<FC, F extends Feature<FC>>(F feature, FC config) {
    /** Reads the configuration through the feature type the "type" field names. */
    public static final MapCodec<ConfiguredFeature<?, ?>> CODEC = MapCodec.of(json -> MapCodec.dispatch(json, type -> {
        Feature<?> feature = Feature.byId(ResourceLocation.parse(type));
        return feature == null ? null : feature.configuredCodec();
    }));

    public boolean place(Level level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}
