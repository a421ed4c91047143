package toughasnails.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

import toughasnails.api.crafting.TANRecipeTypes;

/** Stand-in for Tough As Nails' water purifying recipe: an input, its purified result and the purifying time. */
public class WaterPurifierRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient input;
    private final ItemStack result;
    private final int purifyTime;

    public WaterPurifierRecipe(Ingredient input, ItemStack result, int purifyTime) {
        this.input = input;
        this.result = result;
        this.purifyTime = purifyTime;
    }

    @Override public boolean matches(SingleRecipeInput recipeInput, Level level) { return input.test(recipeInput.item()); }

    @Override public ItemStack assemble(SingleRecipeInput recipeInput, HolderLookup.Provider registries) { return result.copy(); }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override public RecipeType<?> getType() { return TANRecipeTypes.WATER_PURIFYING; }

    public int getPurifyTime() { return purifyTime; }
}
