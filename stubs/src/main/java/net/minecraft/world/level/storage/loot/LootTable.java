package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** Stand-in for a loot table: its pools, rolled in turn. */
public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /** NeoForge: adds a pool to a loaded table. */
    public void addPool(LootPool pool) { pools.add(pool); }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, random);
        return items;
    }
}
