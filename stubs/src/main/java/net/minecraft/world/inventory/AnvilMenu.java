package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the anvil's menu, repairing only: a worn item in slot 0 and its repair material
 * (the item's {@code isValidRepairItem}) in slot 1 give, in slot 2, the item with a quarter of its
 * durability back per material. Renaming and enchantment combining are not rebuilt.
 */
public class AnvilMenu extends AbstractContainerMenu {
    private final SimpleContainer inputSlots = new SimpleContainer(2) {
        @Override public void setChanged() { slotsChanged(this); }
    };
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public AnvilMenu(int containerId, Inventory playerInventory) {
        super(containerId);
        addSlot(new Slot(inputSlots, 0, 27, 47));
        addSlot(new Slot(inputSlots, 1, 76, 47));
        addSlot(new Slot(resultSlots, 0, 134, 47));
    }

    @Override public void slotsChanged(Container container) {
        if (container == inputSlots) createResult();
    }

    public void createResult() {
        ItemStack input = inputSlots.getItem(0);
        ItemStack material = inputSlots.getItem(1);
        ItemStack result = input.copy();
        int repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
        if (!result.isDamageableItem() || repair <= 0 || !input.getItem().isValidRepairItem(input, material)) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }
        for (int used = 0; repair > 0 && used < material.getCount(); used++) {
            result.setDamageValue(result.getDamageValue() - repair);
            repair = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
        }
        resultSlots.setItem(0, result);
    }
}
