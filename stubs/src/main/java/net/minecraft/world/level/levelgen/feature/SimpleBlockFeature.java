package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;

/** Stand-in for the simple block feature: places its provider's state where that state can survive. */
public class SimpleBlockFeature extends Feature<SimpleBlockConfiguration> {
    public SimpleBlockFeature() {
        super(SimpleBlockConfiguration.CODEC);
    }

    @Override
    public boolean place(SimpleBlockConfiguration config, Level level, RandomSource random, BlockPos origin) {
        BlockState state = config.toPlace().getState(random, origin);
        // Only one block is set; Minecraft also places the upper half of a two-block plant.
        if (!state.canSurvive(level, origin)) return false;
        level.setBlock(origin, state, 2);
        return true;
    }
}
