/*
 * Places a single switchgrass crop at the feature's origin with a randomly chosen age. The
 * placement step first checks the SWITCHGRASS_SPAWN setting, then the level's dimension, then
 * draws an age and places the block only if the aged state passes the m_60710_ check at that spot.
 * Every early exit returns false, and true is returned only when the block was set.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.block.SwitchGrassCropBlock;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.RandomPatchFeature;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;

import org.jetbrains.annotations.NotNull;

public class SwitchgrassFeature extends RandomPatchFeature {

    /**
     * Only the dimension key Level.f_46428_ is allowed; add keys here to generate elsewhere.
     */
    private final Set<ResourceKey<Level>> generate_dimensions = Set.of(Level.f_46428_);

    public SwitchgrassFeature() {
        super(RandomPatchConfiguration.f_67902_);
    }

    @Override
    public boolean m_142674_(@NotNull FeaturePlaceContext<RandomPatchConfiguration> context) {

        if (!ModConfiguration.SWITCHGRASS_SPAWN.get()) {

            return false;
        }

        WorldGenLevel world = context.m_159774_();
        BlockPos pos = context.m_159777_();

        ResourceKey<Level> dimension = world.m_6018_().m_46472_();

        if (!generate_dimensions.contains(dimension)) {

            return false;
        }

        RandomSource random = context.m_225041_();

        BlockState switchgrassState = ModBlocks.SWITCHGRASS.get().m_49966_();

        int randomAge = getRandomAge(random);

        BlockState stateWithAge = switchgrassState.m_61124_(SwitchGrassCropBlock.AGE, randomAge);

        if (stateWithAge.m_60710_(world, pos)) {

            world.m_7731_(pos, stateWithAge, 2);

            return true;
        }

        return false;
    }

    private int getRandomAge(RandomSource random) {

        // A roll below 55 gives age 0, 55 to 84 gives age 1, and 85 or more gives age 2; for
        // example a roll of 70 yields age 1.
        int roll = random.m_188503_(100);

        if (roll < 55) {
            return 0;
        } else if (roll < 85) {
            return 1;
        } else {
            return 2;
        }

    }
}
