/*
 * Generates an 8 by 8 chunk area of a seeded world and collects every switchgrass block it finds
 * between y = 60 and y = 70. Each plant found must stand on soil the config accepts. The spawn
 * switch is read twice, once as the server starts and once as chunks generate, and turning it off
 * at either point leaves no plants. A rarity of 16 must place fewer plants than a rarity of 1.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.block.ModBlocks;

import net.minecraft.core.BlockPos;

/** Switchgrass patches generate from the worldgen data and the biome modifier. */
class SwitchgrassGenerationTest {
    /** The switchgrass in 8 x 8 chunks of a seeded world, with the spawn switch as the server starts and as they generate. */
    private static List<BlockPos> generate(boolean spawnAtStart, boolean spawnAtGeneration, int rarity) {
        // Set before the TestWorld is built, so this value is in force while the server starts.
        ModConfiguration.SWITCHGRASS_SPAWN.set(spawnAtStart);
        try (TestWorld world = new TestWorld()) {
            // The switch is set again once the server is up, so the value used during chunk
            // generation can differ from the one at start.
            ModConfiguration.SWITCHGRASS_SPAWN.set(spawnAtGeneration);
            ModConfiguration.SWITCHGRASS_SPAWN_RARITY.set(rarity);
            // Chunks 0 to 7 on each axis cover blocks 0 to 127, the same area the scan below
            // walks.
            for (int chunkX = 0; chunkX < 8; chunkX++) {
                for (int chunkZ = 0; chunkZ < 8; chunkZ++) world.level.generateChunk(chunkX, chunkZ);
            }
            List<BlockPos> plants = new ArrayList<>();
            for (int x = 0; x < 128; x++) {
                for (int z = 0; z < 128; z++) {
                    // Only y = 60 to 70 is scanned, so plants outside that band are not counted.
                    for (int y = 60; y <= 70; y++) {
                        BlockPos pos = new BlockPos(x, y, z);
                        if (!world.level.getBlockState(pos).is(ModBlocks.SWITCHGRASS.get())) continue;
                        // Every plant found must stand on accepted soil; a failure names the block
                        // beneath it.
                        assertTrue(ModConfiguration.isValidSwitchgrassSoil(world.level.getBlockState(pos.below())), "on " + world.level.getBlockState(pos.below()));
                        plants.add(pos);
                    }
                }
            }
            return plants;
        }
    }

    @Test
    void rarityOneGrowsPatchesOnlyOnValidSoil() {
        assertTrue(generate(true, true, 1).size() > 0);
    }

    @Test
    void spawnOffDropsTheModifierAtStartAndThePatchesAtGeneration() {
        assertEquals(0, generate(false, true, 1).size());
        // Spawning on at start but off during generation must also give zero plants.
        assertEquals(0, generate(true, false, 1).size());
    }

    @Test
    void largerRarityPlacesFewerPatches() {
        int common = generate(true, true, 1).size();
        // Both counts come from the same seeded area, so the only difference between them is the
        // rarity.
        int rare = generate(true, true, 16).size();
        assertTrue(rare < common, rare + " plants with rarity 16, " + common + " with rarity 1");
    }
}
