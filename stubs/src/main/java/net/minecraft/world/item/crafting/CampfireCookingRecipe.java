package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the vanilla campfire cooking recipe. */
public class CampfireCookingRecipe extends AbstractCookingRecipe {
    /**
     * Vanilla's constructor also takes a book category.
     */
    public CampfireCookingRecipe(String group, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.CAMPFIRE_COOKING, group, ingredient, result, experience, cookingTime);
    }
}
