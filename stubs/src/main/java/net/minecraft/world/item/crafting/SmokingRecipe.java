package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the vanilla smoking recipe. */
public class SmokingRecipe extends AbstractCookingRecipe {
    /**
     * Unlike vanilla, this takes no cooking book category.
     */
    public SmokingRecipe(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.SMOKING, group, ingredient, result, experience, cookingTime);
    }
}
