package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

/** Stand-in for NeoForge's item handler whose slots can be set directly. */
public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
