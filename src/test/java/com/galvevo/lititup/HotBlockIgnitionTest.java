/*
 * Checks whether a furnace holding raw iron and coal lights itself within one tick because of a
 * heat source next to it. Lava or a lit campfire below starts it, and so does an active Immersive
 * Engineering furnace heater to its east. A cold block, an unlit campfire, rain in a biome with
 * precipitation, or the hot block option being off leaves it unlit. Each case builds its own
 * world, so block, biome and weather settings do not carry over between cases.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import blusunrize.immersiveengineering.api.IEProperties;
import blusunrize.immersiveengineering.common.register.IEBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Heat below, or an active Immersive Engineering heater beside, starts a furnace. */
class HotBlockIgnitionTest {
    /**
     * Builds one case: a loaded furnace, the given block under it, the biome and rain set, one
     * tick run, and the lit state returned.
     */
    private static boolean startsOnItsOwn(BlockState below, ResourceKey<Biome> biome, boolean raining) {
        try (TestWorld world = new TestWorld()) {
            BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
            // Flag 3 both updates neighbours and sends the change to clients.
            world.level.setBlock(pos.below(), below, 3);
            // Only the furnace's own position gets the biome, and precipitation there decides the
            // rain cases.
            world.level.setBiome(pos, biome);
            world.level.setRainLevel(raining ? 1f : 0f);
            world.tick(1);
            return world.isLit(pos);
        }
    }

    @Test
    void heatBelowStartsItUnlessPrecipitationFallsOnIt() {
        assertEquals(true, startsOnItsOwn(Blocks.LAVA.defaultBlockState(), Biomes.PLAINS, false));
        assertEquals(true, startsOnItsOwn(Blocks.CAMPFIRE.defaultBlockState(), Biomes.PLAINS, false));
        assertEquals(false, startsOnItsOwn(Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), Biomes.PLAINS, false));
        assertEquals(false, startsOnItsOwn(Blocks.STONE.defaultBlockState(), Biomes.PLAINS, false));
        // Rain stops it in plains and in snowy plains, but the same rain in a desert, where
        // nothing falls, does not.
        assertEquals(false, startsOnItsOwn(Blocks.LAVA.defaultBlockState(), Biomes.PLAINS, true));
        assertEquals(false, startsOnItsOwn(Blocks.LAVA.defaultBlockState(), Biomes.SNOWY_PLAINS, true));
        assertEquals(true, startsOnItsOwn(Blocks.LAVA.defaultBlockState(), Biomes.DESERT, true));
    }

    @Test
    void hotBlockSwitchOffLeavesItForThePlayer() {
        // The option is set back in finally, so later tests see it on even if the assertion fails.
        ModConfiguration.HOT_BLOCK_IGNITION.set(false);
        try {
            assertEquals(false, startsOnItsOwn(Blocks.MAGMA_BLOCK.defaultBlockState(), Biomes.PLAINS, false));
        } finally {
            ModConfiguration.HOT_BLOCK_IGNITION.set(true);
        }
    }

    @Test
    void activeFurnaceHeaterBesideStartsIt() {
        for (boolean active : new boolean[] {true, false}) {
            try (TestWorld world = new TestWorld()) {
                BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
                // The heater's ACTIVE property is the only thing that differs between the two loop
                // passes, so it alone decides the outcome.
                world.level.setBlock(pos.east(), IEBlocks.FURNACE_HEATER.defaultBlockState().setValue(IEProperties.ACTIVE, active), 3);
                world.tick(1);
                assertEquals(active, world.isLit(pos));
            }
        }
    }
}
