/*
 * Guards Aether-specific checks behind a loaded-mod test, so the Aether classes in each instanceof
 * are only consulted when the "aether" mod is present. Callers use it to tell Aether furnaces and
 * freezer blocks apart from vanilla ones.
 */
package com.galvevo.lititup.util.aether;

import com.aetherteam.aether.block.utility.FreezerBlock;
import com.aetherteam.aether.blockentity.AbstractAetherFurnaceBlockEntity;
import com.galvevo.lititup.ModConfiguration;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

public class AetherCompatibilityUtils {

    public static boolean isAetherModLoaded() {
        return ModList.get().isLoaded("aether");
    }

    public static boolean isAetherFurnace(AbstractFurnaceBlockEntity furnace) {
        return isAetherModLoaded() && furnace instanceof AbstractAetherFurnaceBlockEntity;
    }

    /**
     * Returns true only for an Aether furnace while the AETHER configuration option is off. With
     * the mod absent it returns false before the config is read.
     */
    public static boolean isAetherFurnaceAndConfigEnabled(AbstractFurnaceBlockEntity furnace) {
        if (!isAetherModLoaded()) return false;
        boolean isAetherFurnace = furnace instanceof AbstractAetherFurnaceBlockEntity;
        boolean isAetherConfigEnabled = ModConfiguration.AETHER.get();
        return isAetherFurnace && !isAetherConfigEnabled;
    }

    public static boolean isAetherFreezerBlock(BlockState state) {
        return isAetherModLoaded() && state.getBlock() instanceof FreezerBlock;
    }

}
