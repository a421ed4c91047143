package vapourdrive.vapourware.shared.utils;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import vapourdrive.vapourware.shared.base.IItemMachine;

/** Stand-in for Vapourware's machine helpers: the item areas and pushing a result into the output area. */
public final class MachineUtils {
    private MachineUtils() { }

    public enum Area {
        INGREDIENT_1,
        FUEL,
        OUTPUT
    }

    /**
     * Puts the stack into the machine's output slots (only counts, with {@code simulate}) and
     * returns how many items went in.
     */
    public static int pushOutput(ItemStack stack, boolean simulate, IItemMachine machine) {
        IItemHandler output = machine.getItemHandler(Area.OUTPUT);
        if (output == null || stack.isEmpty()) return 0;
        ItemStack remaining = stack.copy();
        for (int slot = 0; slot < output.getSlots() && !remaining.isEmpty(); slot++) {
            remaining = output.insertItem(slot, remaining, simulate);
        }
        return stack.getCount() - remaining.getCount();
    }
}
