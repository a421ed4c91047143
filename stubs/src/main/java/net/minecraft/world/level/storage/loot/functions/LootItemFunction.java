package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Stand-in for a loot function that changes a dropped stack. */
public interface LootItemFunction {
    ItemStack apply(ItemStack stack, RandomSource random);

    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
