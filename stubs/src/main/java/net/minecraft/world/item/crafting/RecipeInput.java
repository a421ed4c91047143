package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

/** Stand-in for a recipe's input slots. */
public interface RecipeInput {
    ItemStack getItem(int index);

    int size();
}
