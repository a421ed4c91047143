package wily.factoryapi;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import wily.factoryapi.base.FluidInstance;

/**
 * Stand-in for Factory API's item container helpers: which items hold fluid, and the fluid a
 * stack holds (kept per stack; a run fills one with {@link #setFluid}).
 */
public final class ItemContainerPlatform {
    private static final Set<Item> FLUID_CONTAINERS = Collections.synchronizedSet(new HashSet<>());
    private static final Map<ItemStack, FluidInstance> FLUIDS = Collections.synchronizedMap(new WeakHashMap<>());

    private ItemContainerPlatform() { }

    public static void registerFluidContainer(Item item) { FLUID_CONTAINERS.add(item); }

    public static boolean isFluidContainer(ItemStack stack) { return !stack.isEmpty() && FLUID_CONTAINERS.contains(stack.getItem()); }

    public static FluidInstance getFluid(ItemStack stack) { return FLUIDS.getOrDefault(stack, FluidInstance.EMPTY); }

    public static void setFluid(ItemStack stack, FluidInstance fluid) { FLUIDS.put(stack, fluid); }
}
