/*
 * Reports whether a furnace block entity is an Aether furnace, checking that the aether mod is
 * loaded before the instanceof test; the "active" variant also requires the AETHER config flag to
 * be true.
 */
package com.galvevo.lititup.util;

import com.aetherteam.aether.blockentity.AbstractAetherFurnaceBlockEntity;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.interfaces.AetherFurnaceCheck;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraftforge.fml.ModList;

public class ModCompatibilityUtil implements AetherFurnaceCheck {

    @Override
    public boolean isAetherFurnaceLoadedAndActive(AbstractFurnaceBlockEntity furnace) {
        // The instanceof check runs only when aether is loaded, and the config value is read last.
        return ModList.get().isLoaded("aether") && (furnace instanceof AbstractAetherFurnaceBlockEntity) && ModConfiguration.AETHER.get();

    }

    @Override
    public boolean isAetherFurnace(AbstractFurnaceBlockEntity furnace) {
        return ModList.get().isLoaded("aether") && (furnace instanceof AbstractAetherFurnaceBlockEntity);

    }
}
