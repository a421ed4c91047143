/*
 * Mixin accessor applied to FurnaceMk2Tile: casting a tile to this interface lets code read its
 * three handler fields. Each string must match the furnace's field name exactly.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import net.minecraftforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceOutputHandler;

//Exposes private item handler fields of the Mk2 furnace
@Mixin(FurnaceMk2Tile.class)
public interface Mk2Accessors {
    @Accessor("ingredientHandler")
    ItemStackHandler getIngredientHandler();
    @Accessor("fuelHandler")
    ItemStackHandler getFuelHandler();
    /**
     * Output comes back as the furnace's own FurnaceOutputHandler type, not a plain
     * ItemStackHandler.
     */
    @Accessor("outputHandler")
    FurnaceOutputHandler getOutputHandler();
}
