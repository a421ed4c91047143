/*
 * Checks the golden lighter in a TestWorld: using it on stone sets fire above and costs
 * durability, an anvil repairs it, and the built-in loot tables return it according to the loot
 * settings. The loot helper sets those settings before the world starts, then rolls a table once.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

/** The golden lighter lights like flint and steel, is repaired with gold, and lies in four chest loot tables. */
class GoldenLighterTest {
    @Test
    void setsFireLikeFlintAndSteelAndIsRepairedByGoldNotIron() {
        try (TestWorld world = new TestWorld()) {
            ItemStack lighter = new ItemStack(ModItems.GOLDEN_LIGHTER.get());
            BlockPos pos = new BlockPos(0, 0, 0);
            // Stone at the origin gives a block to light; fire is expected on top, and one
            // durability point is taken.
            world.level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
            world.use(pos, lighter, ItemStack.EMPTY);
            assertTrue(world.level.getBlockState(pos.above()).is(Blocks.FIRE));
            assertEquals(1, lighter.getDamageValue());

            lighter.setDamageValue(600);
            // With damage 600, iron gives no anvil result, while one gold ingot repairs a quarter
            // of 1024 (the durability this expects), leaving 600 - 256 = 344.
            AnvilMenu anvil = new AnvilMenu(1, world.player.getInventory());
            anvil.getSlot(0).set(lighter);
            anvil.getSlot(1).set(new ItemStack(Items.IRON_INGOT));
            assertTrue(anvil.getSlot(2).getItem().isEmpty());
            anvil.getSlot(1).set(new ItemStack(Items.GOLD_INGOT));
            assertEquals(600 - 1024 / 4, anvil.getSlot(2).getItem().getDamageValue());
        }
    }

    /** The table as a fresh server loads it with these loot settings, rolled once. */
    private static List<Item> chestLoot(ResourceKey<LootTable> table, boolean lootOn) {
        // Both settings are set before the TestWorld is made because the table is read from the
        // fresh server's reloadable registries; a chance of 1.0 keeps the lighter's roll from
        // varying.
        ModConfiguration.GOLDEN_LIGHTER_LOOT.set(lootOn);
        ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE.set(1.0);
        try (TestWorld world = new TestWorld()) {
            return world.server.reloadableRegistries().getLootTable(table).getRandomItems(world.level.getRandom()).stream().map(ItemStack::getItem).toList();
        }
    }

    @Test
    void withLootOnItIsInEachOfItsFourChestTablesOnlyAndWithLootOffInNone() {
        for (ResourceKey<LootTable> table : BuiltInLootTables.all()) {
            boolean named = table != BuiltInLootTables.SIMPLE_DUNGEON;
            assertEquals(named ? List.of(ModItems.GOLDEN_LIGHTER.get()) : List.of(), chestLoot(table, true), table.toString());
            assertEquals(List.of(), chestLoot(table, false), table.toString());
        }
    }
}
