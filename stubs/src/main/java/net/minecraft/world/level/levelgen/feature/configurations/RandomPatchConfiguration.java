package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** Stand-in for a random patch's configuration: how many tries, how far apart, and what is placed. */
public record RandomPatchConfiguration(int tries, int xzSpread, int ySpread, PlacedFeature feature) {
    public static final MapCodec<RandomPatchConfiguration> CODEC = MapCodec.of(json -> new RandomPatchConfiguration(
            json.get("tries").getAsInt(), json.get("xz_spread").getAsInt(), json.get("y_spread").getAsInt(),
            RegistryDataLoader.reference(json.get("feature"), "worldgen/placed_feature", PlacedFeature.CODEC)));
}
