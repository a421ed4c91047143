/*
 * Contract for recomputing whether a block entity is heated by a furnace heater.
 */
package com.galvevo.lititup.util.ie;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface IImmersive {
    void updateHeatedByFurnaceHeater(BlockEntity entity);
}
