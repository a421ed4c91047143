package wily.factoryapi.base;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/** Stand-in for Factory API's fuel helper: an item is fuel when it has a smelting burn time. */
public final class FuelManager {
    private FuelManager() { }

    public static boolean isFuel(ItemStack stack) { return getBurnTime(stack) > 0; }

    public static int getBurnTime(ItemStack stack) { return stack.isEmpty() ? 0 : stack.getBurnTime(RecipeType.SMELTING); }
}
