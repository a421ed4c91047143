/*
 * Furnace block creating a FreezerBlockEntity, ticked server-side by the vanilla furnace ticker
 * when the type matches.
 */
package com.aetherteam.aether.block.utility;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.blockentity.FreezerBlockEntity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the Aether's freezer block: a furnace block (FACING, LIT) with a freezer block entity. */
public class FreezerBlock extends AbstractFurnaceBlock {
    public FreezerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new FreezerBlockEntity(pos, state); }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return createFurnaceTicker(level, type, AetherBlocks.FREEZER_BLOCK_ENTITY);
    }
}
