package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Stand-in for a cake with a candle, placed unlit. */
public class CandleCakeBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public CandleCakeBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LIT, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    /**
     * Tests the block's class, unlike Minecraft, which tests the candle cakes block tag.
     */
    public static boolean canLight(BlockState state) {
        return state.getBlock() instanceof CandleCakeBlock && !state.getValue(LIT);
    }
}
