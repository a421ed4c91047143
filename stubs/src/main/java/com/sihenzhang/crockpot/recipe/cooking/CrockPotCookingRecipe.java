package com.sihenzhang.crockpot.recipe.cooking;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Crock Pot's cooking recipe: with all four ingredient slots filled and at least one
 * required item among them, the pot cooks the result. The stand-in knows one recipe: beef makes
 * two cooked beef in 400 ticks.
 */
public class CrockPotCookingRecipe implements Recipe<CrockPotCookingRecipeInput> {
    public static final RecipeType<CrockPotCookingRecipe> TYPE = Registry.register(BuiltInRegistries.RECIPE_TYPE, "crockpot:crock_pot_cooking",
            RecipeType.<CrockPotCookingRecipe>simple(ResourceLocation.fromNamespaceAndPath("crockpot", "crock_pot_cooking")));
    private static final List<CrockPotCookingRecipe> RECIPES = List.of(new CrockPotCookingRecipe(Items.BEEF, new ItemStack(Items.COOKED_BEEF, 2), 400));

    private final Item required;
    private final ItemStack result;
    private final int cookingTime;

    public CrockPotCookingRecipe(Item required, ItemStack result, int cookingTime) {
        this.required = required;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    /**
     * This stub ignores level and returns the first match from its fixed list, while the real mod
     * reads its cooking recipes from the level's recipe manager.
     */
    public static Optional<CrockPotCookingRecipe> getRecipeFor(CrockPotCookingRecipeInput input, Level level) {
        return RECIPES.stream().filter(recipe -> recipe.matches(input, level)).findFirst();
    }

    @Override
    public boolean matches(CrockPotCookingRecipeInput input, Level level) {
        return input.isFull() && input.stacks().stream().anyMatch(stack -> stack.is(required));
    }

    @Override public ItemStack assemble(CrockPotCookingRecipeInput input, HolderLookup.Provider registries) { return result.copy(); }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override public RecipeType<?> getType() { return TYPE; }

    public int getCookingTime() { return cookingTime; }
}
