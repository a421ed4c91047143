package net.minecraft.world.level.levelgen.feature;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.configurations.RandomPatchConfiguration;

/** Stand-in for the random patch: tries its placed feature at random positions around the origin. */
public class RandomPatchFeature extends Feature<RandomPatchConfiguration> {
    public RandomPatchFeature() {
        super(RandomPatchConfiguration.CODEC);
    }

    @Override
    public boolean place(RandomPatchConfiguration config, Level level, RandomSource random, BlockPos origin) {
        boolean placed = false;
        for (int i = 0; i < config.tries(); i++) {
            BlockPos pos = origin.offset(spread(random, config.xzSpread()), spread(random, config.ySpread()), spread(random, config.xzSpread()));
            placed |= config.feature().place(level, random, pos);
        }
        return placed;
    }

    /**
     * Spread is uniform over -spread..spread; Minecraft subtracts two nextInt(spread + 1) draws,
     * which favours offsets near zero.
     */
    private static int spread(RandomSource random, int spread) { return random.nextInt(2 * spread + 1) - spread; }
}
