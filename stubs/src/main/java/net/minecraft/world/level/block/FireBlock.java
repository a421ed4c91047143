package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Stand-in for fire, with the table of how flammable each block is. */
public class FireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    private static final Map<Block, Integer> IGNITE_ODDS = new HashMap<>();
    private static final Map<Block, Integer> BURN_ODDS = new HashMap<>();

    public FireBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(AGE, 0));
    }

    public static void setFlammable(Block block, int encouragement, int flammability) {
        IGNITE_ODDS.put(block, encouragement);
        BURN_ODDS.put(block, flammability);
    }

    /**
     * Vanilla gives 0 for waterlogged states; this ignores state.
     */
    static int igniteOdds(Block block) { return IGNITE_ODDS.getOrDefault(block, 0); }

    static int burnOdds(Block block) { return BURN_ODDS.getOrDefault(block, 0); }

    /** Fire stays on a solid block, or beside something that burns. */
    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Vanilla needs a sturdy top face below; this stub takes any non-air block that cannot be
        // replaced.
        if (!below.isAir() && !below.canBeReplaced()) return true;
        for (Direction direction : Direction.values()) {
            BlockPos side = pos.relative(direction);
            if (level.getBlockState(side).isFlammable(level, side, direction.getOpposite())) return true;
        }
        return false;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE);
    }
}
