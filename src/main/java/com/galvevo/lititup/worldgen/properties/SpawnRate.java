/*
 * Builds the switchgrass patch feature that biome generation uses: a block-cluster config from a
 * state of the switchgrass block and a simple block placer, with a placement from
 * Features.Placements attached.
 */
package com.galvevo.lititup.worldgen.properties;

import com.galvevo.lititup.blocks.ModBlocks;

import net.minecraft.world.gen.blockplacer.SimpleBlockPlacer;
import net.minecraft.world.gen.blockstateprovider.SimpleBlockStateProvider;
import net.minecraft.world.gen.feature.BlockClusterFeatureConfig;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.Features;

/**
 * The feature is built when this class first loads, so the switchgrass block must already be
 * registered by then.
 */
public class SpawnRate {
	  // Patch of switchgrass using the default block state, one try and one placement per chunk
	  public static final ConfiguredFeature<?, ?> SWITCHGRASS = Feature.field_227247_y_.func_225566_b_((new BlockClusterFeatureConfig.Builder(new SimpleBlockStateProvider(
			  ModBlocks.SWITCHGRASS.get().func_176223_P()), SimpleBlockPlacer.field_236447_c_)).func_227315_a_(1).func_227322_d_())
		        .func_227228_a_(Features.Placements.field_244001_l).func_242731_b(1);
}
