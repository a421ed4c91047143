package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the vanilla smelting recipe. */
public class SmeltingRecipe extends AbstractCookingRecipe {
    /**
     * Unlike vanilla, this takes no cooking book category.
     */
    public SmeltingRecipe(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.SMELTING, group, ingredient, result, experience, cookingTime);
    }
}
