/*
 * Asks whether a furnace is an Aether furnace, optionally also requiring the feature enabled.
 */
package com.galvevo.lititup.util.interfaces;

import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

public interface AetherFurnaceCheck {
    boolean isAetherFurnaceLoadedAndActive(AbstractFurnaceBlockEntity furnace);
    boolean isAetherFurnace(AbstractFurnaceBlockEntity furnace);
}
