package com.aetherteam.aether.recipe.recipes.item;

import com.aetherteam.aether.recipe.AetherRecipeTypes;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Ingredient;

/** Stand-in for the Aether's freezing recipe: a furnace recipe of the freezer. */
public class FreezingRecipe extends AbstractCookingRecipe {
    public FreezingRecipe(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(AetherRecipeTypes.FREEZING, group, ingredient, result, experience, cookingTime);
    }
}
