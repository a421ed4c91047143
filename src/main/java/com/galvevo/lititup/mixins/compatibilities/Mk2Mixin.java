/*
 * Exposes the lastSmelting, ingredientHandler and outputHandler fields of FurnaceMk2Tile as
 * getters, so other mixins can cast a furnace tile to this interface and read its stored stack and
 * slot handlers.
 */
package com.galvevo.lititup.mixins.compatibilities;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceIngredientHandler;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceOutputHandler;

@Mixin(FurnaceMk2Tile.class)
public interface Mk2Mixin {

    /**
     * Read on each server tick to tell whether a smelt had been in progress when the furnace is
     * found unlit.
     */
    @Accessor(value = "lastSmelting")
    ItemStack getLastSmelting();

    @Accessor(value = "ingredientHandler")
    FurnaceIngredientHandler getIngredientHandler();

    @Accessor(value = "outputHandler")
    FurnaceOutputHandler getOutputHandler();

}
