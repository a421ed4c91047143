package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Stand-in for an item tint: the colour of a tint layer of an item stack, -1 for none. */
@FunctionalInterface
public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
