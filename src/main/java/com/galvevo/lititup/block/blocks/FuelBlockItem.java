package com.galvevo.lititup.block.blocks;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Block item whose burn time is fixed once, when it is constructed, as FuelItem is for items.
 */
public class FuelBlockItem extends BlockItem {
    private final int burnTime;
    public FuelBlockItem(Block block, Properties props, int burnTimeIn) {
        super(block, props);
        this.burnTime = burnTimeIn;
    }

    /**
     * Ignores the stack and the recipe type, including a null one.
     */
    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        return burnTime;
    }
}
