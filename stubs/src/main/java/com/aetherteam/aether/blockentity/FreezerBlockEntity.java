package com.aetherteam.aether.blockentity;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.recipe.AetherRecipeTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the Aether's freezer block entity: a furnace cooking freezing recipes. */
public class FreezerBlockEntity extends AbstractAetherFurnaceBlockEntity {
    public FreezerBlockEntity(BlockPos pos, BlockState state) {
        super(AetherBlocks.FREEZER_BLOCK_ENTITY, pos, state, AetherRecipeTypes.FREEZING);
    }
}
