package vapourdrive.vapourware.shared.base;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import vapourdrive.vapourware.shared.utils.MachineUtils;

/** Stand-in for Vapourware's machine with item areas (ingredient, fuel, output), each an item handler. */
public interface IItemMachine {
    @Nullable
    IItemHandler getItemHandler(MachineUtils.Area area);

    default ItemStack getStackInSlot(MachineUtils.Area area, int index) {
        IItemHandler handler = getItemHandler(area);
        return handler == null || index >= handler.getSlots() ? ItemStack.EMPTY : handler.getStackInSlot(index);
    }
}
