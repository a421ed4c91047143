package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the vanilla blasting recipe. */
public class BlastingRecipe extends AbstractCookingRecipe {
    /**
     * Vanilla's constructor also takes a book category.
     */
    public BlastingRecipe(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.BLASTING, group, ingredient, result, experience, cookingTime);
    }
}
