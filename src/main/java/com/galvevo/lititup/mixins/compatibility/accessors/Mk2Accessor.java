/*
 * Exposes three private fields of FurnaceMk2Tile through a mixin accessor, so the two furnace
 * mixins can read the input and output handlers and the last smelted stack.
 */
package com.galvevo.lititup.mixins.compatibility.accessors;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceIngredientHandler;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceOutputHandler;

@Mixin(FurnaceMk2Tile.class)
public interface Mk2Accessor {

    @Accessor("ingredientHandler")
    FurnaceIngredientHandler getIngredientHandler();

    /**
     * Read by the tick hook to decide whether an unlit furnace has already smelted and should drop
     * its player ignition.
     */
    @Accessor("lastSmelting")
    ItemStack getLastSmelting();

    @Accessor("outputHandler")
    FurnaceOutputHandler getOutputHandler();

}
