/*
 * Holds fixed item slots; load clears every slot first, so slots missing from the tag end empty.
 */
package wily.factoryapi.base;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Factory API's item handler of a machine: its slots as a container. */
public class FactoryItemHandler implements Container {
    private final NonNullList<ItemStack> items;

    public FactoryItemHandler(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    public void save(CompoundTag tag, HolderLookup.Provider registries) { ContainerHelper.saveAllItems(tag, items, registries); }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }
}
