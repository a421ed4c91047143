/*
 * Gets and sets the ItemStack held as the blue augment.
 */
package com.galvevo.lititup.util.iron;

import net.minecraft.world.item.ItemStack;

public interface IAugment {
    public ItemStack getBlueAugment();
    public void setBlueAugment(ItemStack stack);
}
