/*
 * A hay-style block that always burns: all three fire hooks ignore the state, position and face
 * they are given and return fixed values, so fire treats every placement and side of the block
 * alike.
 */
package com.galvevo.lititup.block.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.HayBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class FlammableBlock extends HayBlock {

    public FlammableBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public boolean isFlammable(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return true;
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        // Fixed value, the same as the crop block's, so both kinds of block burn alike.
        return 20;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction face) {
        return 60;
    }

}
