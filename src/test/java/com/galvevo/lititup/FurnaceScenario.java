package com.galvevo.lititup;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * Run by hand through the README start: a furnace with coal and raw iron refuses to start, then
 * flint and steel lights it and it smelts.
 */
public final class FurnaceScenario {
    public static void main(String[] args) {
        try (TestWorld world = new TestWorld()) {
            AbstractFurnaceBlockEntity furnace = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON, 2), new ItemStack(Items.COAL));
            BlockPos pos = furnace.getBlockPos();
            world.tick(400);
            System.out.println("After 400 ticks: lit=" + world.isLit(pos) + ", output=" + furnace.getItem(2));
            ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
            System.out.println("Right-click with flint and steel: " + world.use(pos, flintAndSteel, ItemStack.EMPTY)
                    + ", lit=" + world.isLit(pos) + ", flint and steel damage=" + flintAndSteel.getDamageValue());
            world.tick(400);
            System.out.println("400 ticks later: lit=" + world.isLit(pos) + ", input=" + furnace.getItem(0) + ", output=" + furnace.getItem(2));
        }
    }
}
