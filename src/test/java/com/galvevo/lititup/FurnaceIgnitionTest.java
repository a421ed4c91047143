/*
 * Exercises furnace ignition in a TestWorld. A loaded furnace stays cold until a listed,
 * off-cooldown item is used on it, and a click that cannot start smelting opens the furnace menu
 * instead. The player-ignited flag is saved, loaded and cleared when the fire dies. Each test
 * builds its furnace with world.furnace from an input and a fuel stack, drives time with
 * world.tick, and checks lit state, slots, durability and the opened menu.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.FurnaceBlockEntity;

/** A furnace with fuel and something to smelt waits until a player lights it. */
class FurnaceIgnitionTest {
    @Test
    void furnaceWaitsForFlintAndSteelThenSmelts() {
        try (TestWorld world = new TestWorld()) {
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
            BlockPos pos = furnace.getBlockPos();
            // After 300 ticks with coal and raw iron and no ignition, the furnace is unlit and
            // output slot 2 is empty.
            world.tick(300);
            assertFalse(world.isLit(pos));
            assertTrue(furnace.getItem(2).isEmpty());

            ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
            // A successful ignition returns SUCCESS, takes one durability point and opens no menu.
            assertEquals(InteractionResult.SUCCESS, world.use(pos, flintAndSteel, ItemStack.EMPTY));
            assertTrue(world.isLit(pos));
            assertEquals(1, flintAndSteel.getDamageValue());
            assertNull(world.player.getOpenedMenu());

            // 200 ticks is the vanilla smelting time for one item, so one iron ingot is expected
            // in slot 2.
            world.tick(200);
            assertTrue(furnace.getItem(2).is(Items.IRON_INGOT));
        }
    }

    @Test
    void withoutFuelRecipeOrRoomTheClickOpensTheFurnace() {
        // Input, fuel and output for each case: no fuel; dirt, which is not fuel; a stick as
        // input, which has no smelting recipe; and a full output of 64 ingots.
        List<ItemStack[]> cases = List.of(
                new ItemStack[] {new ItemStack(Items.RAW_IRON), ItemStack.EMPTY, ItemStack.EMPTY},
                new ItemStack[] {new ItemStack(Items.RAW_IRON), new ItemStack(Items.DIRT), ItemStack.EMPTY},
                new ItemStack[] {new ItemStack(Items.STICK), new ItemStack(Items.COAL), ItemStack.EMPTY},
                new ItemStack[] {new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL), new ItemStack(Items.IRON_INGOT, 64)});
        for (ItemStack[] slots : cases) {
            try (TestWorld world = new TestWorld()) {
                AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, slots[0], slots[1]);
                furnace.setItem(2, slots[2]);
                ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
                world.use(furnace.getBlockPos(), flintAndSteel, ItemStack.EMPTY);
                assertFalse(world.isLit(furnace.getBlockPos()));
                // In each case the furnace stays cold, the flint and steel takes no damage, and
                // the furnace itself is the opened menu.
                assertEquals(0, flintAndSteel.getDamageValue());
                assertSame(furnace, world.player.getOpenedMenu());
            }
        }
    }

    @Test
    void onlyListedItemsOffCooldownLightItAndPayTheirCost() {
        try (TestWorld world = new TestWorld()) {
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
            BlockPos pos = furnace.getBlockPos();
            ItemStack stick = new ItemStack(Items.STICK, 2);
            world.use(pos, stick, ItemStack.EMPTY);
            assertFalse(world.isLit(pos));

            // A 20-tick cooldown on flint and steel blocks the ignition, even though the default
            // list accepts it.
            world.player.getCooldowns().addCooldown(Items.FLINT_AND_STEEL, 20);
            world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            assertFalse(world.isLit(pos));

            // Only after the stick is added to the executor list does it light the furnace, using
            // one of the two.
            ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.set(List.of("minecraft:stick"));
            world.use(pos, stick, ItemStack.EMPTY);
            assertTrue(world.isLit(pos));
            assertEquals(1, stick.getCount());
        }
    }

    @Test
    void ignitedFlagIsSavedLoadedAndDroppedWhenTheFurnaceGoesOut() {
        try (TestWorld world = new TestWorld()) {
            // Eight raw iron keep the furnace busy, so the fire ends when the single stick runs
            // out, not when the input does.
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON, 8), new ItemStack(Items.STICK));
            BlockPos pos = furnace.getBlockPos();
            world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            // One tick after ignition, the state is saved and loaded into a new block entity,
            // which must still report the flag.
            world.tick(1);
            CompoundTag saved = furnace.saveWithoutMetadata(world.level.registryAccess());
            FurnaceBlockEntity loaded = new FurnaceBlockEntity(pos, world.level.getBlockState(pos));
            loaded.loadWithComponents(saved, world.level.registryAccess());
            assertTrue(((IIgnited) loaded).isIgnitedByPlayer());

            // A stick burns for 100 ticks; once it is out the flag drops, and new fuel waits for a new ignition.
            world.tick(110);
            // With the flag dropped, coal added afterwards does not restart the furnace within 20
            // ticks.
            assertFalse(world.isLit(pos));
            assertFalse(((IIgnited) furnace).isIgnitedByPlayer());
            furnace.setItem(1, new ItemStack(Items.COAL));
            world.tick(20);
            assertFalse(world.isLit(pos));
        }
    }

    @Test
    void withTheMainSwitchOffFurnacesStartByThemselves() {
        try (TestWorld world = new TestWorld()) {
            // With MAIN off, a smoker with beef and coal lights after a single tick without any
            // ignition.
            ModConfiguration.MAIN.set(false);
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.SMOKER, new ItemStack(Items.BEEF), new ItemStack(Items.COAL));
            world.tick(1);
            assertTrue(world.isLit(furnace.getBlockPos()));
        }
    }
}
