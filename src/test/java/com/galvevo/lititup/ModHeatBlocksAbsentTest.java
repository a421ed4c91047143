/*
 * Runs under the "absent" tag and checks that several heat blocks keep their own behaviour with no
 * ignition hooks attached. A Farmer's Delight stove placed by a player is lit right away. Then the
 * six READY blocks and a Farm & Charm stove are placed side by side and each one is checked in
 * turn. None of them carries the mod's ignition interfaces, none is lit by a flint and steel
 * click, and all of them are running by themselves after one tick.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import com.galvevo.lititup.util.interfaces.ICandleStoveState;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.satisfy.farm_and_charm.core.registry.ObjectRegistry;

import vectorwing.farmersdelight.common.registry.ModBlocks;

/** Other mods' heat blocks and stoves with Aether, Tough As Nails, Overgeared, Farmer's Delight, Farm & Charm and Crock Pot absent. */
@Tag("absent")
class ModHeatBlocksAbsentTest {
    @Test
    void theirMixinsAndListenersStayOutAndTheBlocksKeepTheirOwnBehaviour() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.AETHER.set(true);
            StovesTest.placeByPlayer(world, ModBlocks.STOVE);
            assertTrue(world.isLit(StovesTest.POS));

            // One more than READY, because the extra last entry is the Farm & Charm stove with raw
            // iron and coal.
            int count = ModHeatBlocksTest.READY.size() + 1;
            for (int i = 0; i < count; i++) {
                // Positions step by two along x from 2: i = 0 is at x = 2 and i = 6 at x = 14, so
                // each block stands apart.
                BlockPos pos = new BlockPos(2 * i + 2, 1, 0);
                BlockEntity blockEntity = i < count - 1 ? ModHeatBlocksTest.READY.get(i).apply(world, pos)
                        : ModHeatBlocksTest.place(world, pos, ObjectRegistry.STOVE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
                // The block entity must implement neither interface; the message names the one
                // that fails.
                assertFalse(blockEntity instanceof IIgnited || blockEntity instanceof ICandleStoveState, blockEntity.toString());
                // No listener takes the click: flint and steel sets fire on top instead.
                world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
                // The click must not turn it on; the check uses the same LIT-or-PURIFYING reading
                // as ModHeatBlocksTest.
                assertFalse(ModHeatBlocksTest.isOn(world, pos), blockEntity.toString());
            }
            // A single tick after all the clicks must find every block running by itself.
            world.tick(1);
            for (int i = 0; i < count; i++) assertTrue(ModHeatBlocksTest.isOn(world, new BlockPos(2 * i + 2, 1, 0)), "block " + i);
        }
    }
}
