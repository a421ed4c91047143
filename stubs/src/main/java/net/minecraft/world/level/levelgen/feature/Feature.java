package net.minecraft.world.level.levelgen.feature;

import java.util.HashMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

/**
 * Stand-in for a feature type: what a configured feature does with its configuration. Only the
 * types the mod's worldgen data names, found by their ids.
 */
public abstract class Feature<FC> {
    private static final Map<ResourceLocation, Feature<?>> BY_ID = new HashMap<>();
    public static final Feature<RandomPatchConfiguration> RANDOM_PATCH = register("random_patch", new RandomPatchFeature());
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = register("simple_block", new SimpleBlockFeature());

    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    protected Feature(MapCodec<FC> configCodec) {
        this.configuredCodec = MapCodec.of(json -> new ConfiguredFeature<>(this, configCodec.decode(json.getAsJsonObject("config"))));
    }

    private static <FC> Feature<FC> register(String name, Feature<FC> feature) {
        BY_ID.put(ResourceLocation.withDefaultNamespace(name), feature);
        return feature;
    }

    /** Host stand-in: the feature type with this id, or null. */
    public static Feature<?> byId(ResourceLocation id) { return BY_ID.get(id); }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() { return configuredCodec; }

    /** Places the feature at the origin; true when anything was placed. */
    public abstract boolean place(FC config, Level level, RandomSource random, BlockPos origin);
}
