/*
 * Chooses the cooking recipe type for a block; implementations return a RecipeType bounded by
 * AbstractCookingRecipe.
 */
package com.galvevo.lititup.util.interfaces;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

public interface IRecipeTypeProvider {
    RecipeType<? extends AbstractCookingRecipe> getRecipeType(Block block);
}
