/*
 * Defines the switchgrass configured feature: a random patch whose blocks come from a
 * RandomAgeBlockProvider built on the switchgrass block's default state, so plants get varied
 * ages.
 */
package com.galvevo.lititup.world.features;

import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.block.blockstate.RandomAgeBlockProvider;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.features.FeatureUtils;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

public class ModConfiguredFeatures {
    /**
     * Patch settings are 4 tries with horizontal spread 2 and vertical spread 2. The block is
     * looked up when this class loads, so switchgrass must already be registered by then.
     */
    public static final Holder<ConfiguredFeature<RandomPatchConfiguration, ?>> SWITCHGRASS =FeatureUtils.m_206488_("switchgrass", Feature.f_65761_,
            new RandomPatchConfiguration(4, 2, 2, PlacementUtils.m_206495_(Feature.f_65741_,
                    new SimpleBlockConfiguration(new RandomAgeBlockProvider(ModBlocks.SWITCHGRASS.get().m_49966_())))));
}
