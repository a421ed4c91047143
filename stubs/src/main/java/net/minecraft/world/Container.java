package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Stand-in for an inventory of item slots. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default int getMaxStackSize() { return 64; }

    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) return false;
        }
        return true;
    }

    /**
     * This default does nothing, while Minecraft's Container requires every implementation to
     * define setChanged.
     */
    default void setChanged() { }
}
