package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Curios' slot result: a stack found in a curio slot, with its slot. */
public record SlotResult(SlotContext slotContext, ItemStack stack) {
}
