/*
 * Mixin accessor for FurnaceMk2Tile: casting a tile to this interface reads its private ingredient
 * handler, last smelting stack and output handler fields by name.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceIngredientHandler;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceOutputHandler;

@Mixin(FurnaceMk2Tile.class)
public interface Mk2Accessor {
    @Accessor(value = "ingredientHandler")
    FurnaceIngredientHandler getIngredientHandler();

    @Accessor(value = "lastSmelting")
    ItemStack getLastSmelting();

    @Accessor(value = "outputHandler")
    FurnaceOutputHandler getOutputHandler();
}
