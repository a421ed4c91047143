/*
 * Checks the six blocks touching a block entity and marks the entity heated if any of them is a
 * furnace heater whose ACTIVE property is true; otherwise it marks it unheated. The flag is
 * written only to entities implementing IImmersiveHeater.
 */
package com.galvevo.lititup.util.ie;

import blusunrize.immersiveengineering.api.IEProperties;
import blusunrize.immersiveengineering.common.blocks.metal.FurnaceHeaterBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ImmersiveHeaterBlockCheck implements IImmersive {


    @Override
    public void updateHeatedByFurnaceHeater(BlockEntity entity) {
        Level world = entity.m_58904_();
        // Without a level the neighbours cannot be read, so the stored flag is left as it was.
        if (world == null) return;

        BlockPos pos = entity.m_58899_();
        boolean hasActiveFurnaceHeater = false;

        for (Direction direction : Direction.values()) {
            BlockPos adjacentPos = pos.m_121955_(direction.m_122436_());
            BlockState adjacentState = world.m_8055_(adjacentPos);

            if (adjacentState.m_60734_() instanceof FurnaceHeaterBlock) {
                boolean active = adjacentState.m_61143_(IEProperties.ACTIVE);
                if (active) {
                    hasActiveFurnaceHeater = true;
                    // One active heater is enough, so the remaining directions are skipped.
                    break;
                }
            }
        }

        if (entity instanceof IImmersiveHeater) {
            ((IImmersiveHeater) entity).setHeatedByFurnaceHeater(hasActiveFurnaceHeater);
        }
    }
}
