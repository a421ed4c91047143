/*
 * Turns the SWITCHGRASS_FIBER_REPLACEMENT config name into a new one-item ItemStack. Callers
 * distinguish three results: f_41583_ for an empty name, null when the registry returns null, or
 * the new stack.
 */
package com.galvevo.lititup.util;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemReplacementUtil {

    public static ItemStack getConfiguredSwitchgrassReplacement() {
        String itemName = ModConfiguration.SWITCHGRASS_FIBER_REPLACEMENT.get();
        // Callers compare this return by identity to switch the requirement off entirely.
        if (itemName.isEmpty()) return ItemStack.f_41583_;

        Item configuredItem = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName));
        if (configuredItem == null) {
            return null;
        }

        return new ItemStack(configuredItem);
    }

}
