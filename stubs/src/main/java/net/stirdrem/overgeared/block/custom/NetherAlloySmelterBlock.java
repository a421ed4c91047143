package net.stirdrem.overgeared.block.custom;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.stirdrem.overgeared.block.ModBlocks;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;

/** Stand-in for Overgeared's nether alloy smelter block: ticks its block entity on the server. */
public class NetherAlloySmelterBlock extends AbstractSmelterBlock {
    public NetherAlloySmelterBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new NetherAlloySmelterBlockEntity(pos, state); }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null : createTickerHelper(type, ModBlocks.NETHER_ALLOY_SMELTER_BLOCK_ENTITY, NetherAlloySmelterBlockEntity::tick);
    }
}
