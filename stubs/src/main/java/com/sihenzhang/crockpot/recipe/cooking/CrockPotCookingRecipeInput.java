package com.sihenzhang.crockpot.recipe.cooking;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

/** Stand-in for Crock Pot's cooking input: the stacks in the pot's four ingredient slots. */
public record CrockPotCookingRecipeInput(List<ItemStack> stacks) implements RecipeInput {
    public ItemStack getItem(int index) { return stacks.get(index); }

    public int size() { return stacks.size(); }

    public boolean isFull() { return stacks.stream().noneMatch(ItemStack::isEmpty); }
}
