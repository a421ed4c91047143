package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.mixin.compatibility.accessors.MainAccessor;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/** A furnace burns switchgrass fiber for 100 ticks and a bale for 800. */
class FuelTest {
    private static int burnTimeIn(ItemLike fuel) {
        try (TestWorld world = new TestWorld()) {
            // With the main switch off the furnace starts by itself, as vanilla does.
            ModConfiguration.MAIN.set(false);
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(fuel));
            world.tick(1);
            return ((MainAccessor) furnace).getLitTime();
        }
    }

    @Test
    void switchgrassFuelsBurnForTheirFixedTimes() {
        assertEquals(100, burnTimeIn(ModItems.SWITCHGRASS_FIBER.get()));
        assertEquals(800, burnTimeIn(ModBlocks.BALED_SWITCHGRASS.get()));
    }
}
