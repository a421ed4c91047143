/*
 * Behaves as a vanilla flint and steel in everything it inherits, and overrides only repair,
 * accepting a gold ingot as the material whatever stack is being repaired.
 */
package com.galvevo.lititup.Item.items;

import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.NotNull;

public class GoldenLighterItem extends FlintAndSteelItem {

    public GoldenLighterItem(Item.Properties props) {
        super(props);
    }

    @Override public boolean isValidRepairItem(@NotNull ItemStack toRepair, ItemStack ingredient) {
        return ingredient.is(Items.GOLD_INGOT);
    }
}
