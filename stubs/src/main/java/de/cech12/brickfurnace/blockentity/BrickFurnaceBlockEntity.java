package de.cech12.brickfurnace.blockentity;

import de.cech12.brickfurnace.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Brick Furnace's brick furnace block entity: smelts the smelting recipes. */
public class BrickFurnaceBlockEntity extends AbstractBrickFurnaceBlockEntity {
    public BrickFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.BRICK_FURNACE_BLOCK_ENTITY, pos, state, RecipeType.SMELTING);
    }
}
