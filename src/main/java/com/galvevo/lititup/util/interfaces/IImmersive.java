/*
 * Updates heated state from a given furnace heater block entity.
 */
package com.galvevo.lititup.util.interfaces;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IImmersive {

    void updateHeatedByFurnaceHeater(BlockEntity furnaceHeater);
}
