/*
 * Item type whose fuel burn time is fixed when it is constructed.
 */
package com.galvevo.lititup.Item.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

import org.jetbrains.annotations.Nullable;

public class FuelItem extends Item {
    private final int burnTime;
    public FuelItem(Properties props, int burnTimeIn) {
        super(props);
        this.burnTime = burnTimeIn;
    }

    @Override
    public int getBurnTime(ItemStack itemStack, @Nullable RecipeType<?> recipeType) {
        // Ignores both stack and recipe type, so every furnace gets the same value.
        return burnTime;
    }
}
