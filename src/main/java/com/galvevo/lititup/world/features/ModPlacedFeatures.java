/*
 * Wraps the switchgrass configured feature as the placed feature switchgrass_placed.
 */
package com.galvevo.lititup.world.features;

import net.minecraft.core.Holder;
import net.minecraft.data.worldgen.placement.PlacementUtils;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

public class ModPlacedFeatures
{
    /**
     * The modifiers run in array order, each acting on positions from the one before.
     * InSquarePlacement offsets x and z within the chunk, and BiomeFilter drops positions whose
     * biome lacks this feature.
     */
    public static final Holder<PlacedFeature> SWITCHGRASS_PLACED = PlacementUtils.m_206513_("switchgrass_placed", ModConfiguredFeatures.SWITCHGRASS,
            new PlacementModifier[]{RarityFilter.m_191900_(1), InSquarePlacement.m_191715_(),
            PlacementUtils.f_195352_, BiomeFilter.m_191561_()});
}
