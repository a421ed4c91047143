/*
 * Tells whether a furnace block entity has an active Immersive Engineering furnace heater on any
 * of its six sides. The public check returns false when the block entity has no level or the mod
 * is absent, and only after both tests pass does it reach the nested class that touches Immersive
 * Engineering types.
 */
package com.galvevo.lititup.util.ie;

import blusunrize.immersiveengineering.api.IEProperties;
import blusunrize.immersiveengineering.common.blocks.metal.FurnaceHeaterBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

public final class ImmersiveHeaterCompatibility {
    private ImmersiveHeaterCompatibility() {}
    
    public static boolean isHeating(BlockEntity furnace) {
        if (furnace.getLevel() == null) return false;
        if (!ModList.get().isLoaded("immersiveengineering")) return false;
        return Loaded.hasActiveHeater(furnace);
    }

    // Safe inner class. Does not get loaded unless the compat check succeeds
    private static final class Loaded {
        private static boolean hasActiveHeater(BlockEntity furnace) {
            for(Direction direction : Direction.values()) {
                BlockState state = furnace.getLevel().getBlockState(furnace.getBlockPos().relative(direction));
                // A heater counts only when its ACTIVE property is true, and the first match ends
                // the scan.
                if(state.getBlock() instanceof FurnaceHeaterBlock && state.getValue(IEProperties.ACTIVE))
                    return true;
            }
            return false;
        }
    }
}
