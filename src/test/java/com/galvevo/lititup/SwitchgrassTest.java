/*
 * Covers the switchgrass crop. It can only be placed on the configured soils, grows to age 2 on
 * random ticks, and takes one or two stages per bone meal up to age 2. Once full grown it takes no
 * more bone meal and drops one switchgrass fiber when broken. Fire set next to the crop or the
 * bale stays, but not next to stone. Bone meal on a grass field spawns switchgrass on some tries
 * while the spawn option is on, and never while it is off.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.block.blocks.SwitchGrassCropBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The switchgrass crop on its soils, bone meal, drops and fire; bone meal on grass spawning it. */
class SwitchgrassTest {
    /**
     * Soil goes at the origin and the crop on the block above it.
     */
    private static final BlockPos SOIL = new BlockPos(0, 0, 0);

    /**
     * Each call uses a fresh world, and its close resets the soil config, so a soil list set
     * before a call applies to that call only.
     */
    private static boolean placesOn(Block soil) {
        try (TestWorld world = new TestWorld()) {
            world.level.setBlock(SOIL, soil.defaultBlockState(), 3);
            // Right-clicks the top of the soil with the switchgrass block's item, so placement
            // rules are checked as a player meets them.
            world.use(SOIL, new ItemStack(ModBlocks.SWITCHGRASS.get()), ItemStack.EMPTY);
            return world.level.getBlockState(SOIL.above()).is(ModBlocks.SWITCHGRASS.get());
        }
    }

    @Test
    void placedOnTheConfiguredSoilsOnly() {
        assertTrue(placesOn(Blocks.GRASS_BLOCK));
        assertTrue(placesOn(Blocks.DIRT));
        assertTrue(placesOn(Blocks.ROOTED_DIRT));
        assertFalse(placesOn(Blocks.STONE));
        // Makes stone the only accepted soil for the next call, which must then place the crop on
        // it.
        ModConfiguration.SWITCHGRASS_SOILS.set(List.of("minecraft:stone"));
        assertTrue(placesOn(Blocks.STONE));
    }

    @Test
    void growsOnRandomTicksToAgeTwo() {
        try (TestWorld world = new TestWorld()) {
            world.level.setBlock(SOIL, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            world.level.setBlock(SOIL.above(), ModBlocks.SWITCHGRASS.get().defaultBlockState(), 3);
            // 60000 server ticks give the crop enough random ticks to reach its top age of 2.
            world.tick(60000);
            assertEquals(2, world.level.getBlockState(SOIL.above()).getValue(SwitchGrassCropBlock.AGE));
        }
    }

    @Test
    void boneMealAddsOneOrTwoStagesUpToTwoAndTheGrownCropDropsFiber() {
        try (TestWorld world = new TestWorld()) {
            ItemStack boneMeal = new ItemStack(Items.BONE_MEAL, 64);
            Set<Integer> firstSteps = new HashSet<>();
            // Eight crops at x = 0 to 7, y = 1, each on its own grass, get one bone meal each from
            // the same 64-stack; their new ages are gathered into a set.
            for (int x = 0; x < 8; x++) {
                BlockPos crop = new BlockPos(x, 1, 0);
                world.level.setBlock(crop.below(), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                world.level.setBlock(crop, ModBlocks.SWITCHGRASS.get().defaultBlockState(), 3);
                world.use(crop, boneMeal, ItemStack.EMPTY);
                firstSteps.add(world.level.getBlockState(crop).getValue(SwitchGrassCropBlock.AGE));
            }
            // Both 1 and 2 must turn up, meaning bone meal sometimes adds one stage and sometimes
            // two, and never goes past 2.
            assertEquals(Set.of(1, 2), firstSteps);

            // This is the crop at x = 0 that the loop already treated; one more bone meal leaves
            // it at age 2.
            BlockPos crop = SOIL.above();
            world.use(crop, boneMeal, ItemStack.EMPTY);
            assertEquals(2, world.level.getBlockState(crop).getValue(SwitchGrassCropBlock.AGE));
            int left = boneMeal.getCount();
            world.use(crop, boneMeal, ItemStack.EMPTY);
            // At age 2 bone meal is not used up, so the count stays the same.
            assertEquals(left, boneMeal.getCount());
            world.level.destroyBlock(crop, true);
            // Assumes the only entities added are item entities, since each one is cast; breaking
            // the grown crop must add exactly one, a switchgrass fiber.
            List<ItemStack> drops = world.level.getAddedEntities().stream().map(e -> ((ItemEntity) e).getItem()).toList();
            assertEquals(1, drops.size());
            assertTrue(drops.get(0).is(ModItems.SWITCHGRASS_FIBER.get()));
        }
    }

    @Test
    void fireStaysBesideTheCropAndTheBaleButNotBesideStone() {
        Block[] blocks = {ModBlocks.SWITCHGRASS.get(), ModBlocks.BALED_SWITCHGRASS.get(), Blocks.STONE};
        for (Block block : blocks) {
            try (TestWorld world = new TestWorld()) {
                BlockPos pos = SOIL.above();
                world.level.setBlock(SOIL, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                world.level.setBlock(pos, block.defaultBlockState(), 3);
                // Right-clicks the block's east face with flint and steel, which puts fire at
                // pos.east(); fire must be there for the crop and the bale but not for stone.
                world.use(pos, Direction.EAST, new ItemStack(Items.FLINT_AND_STEEL));
                assertEquals(block != Blocks.STONE, world.level.getBlockState(pos.east()).is(Blocks.FIRE), block.toString());
            }
        }
    }

    /** For each of 16 bone meal uses on the middle of a grass field, whether switchgrass appeared. */
    private static List<Boolean> boneMealSpawns(boolean switchedOn) {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.SWITCHGRASS_BONE_MEAL.set(switchedOn);
            for (int x = -3; x <= 3; x++) {
                for (int z = -3; z <= 3; z++) world.level.setBlock(new BlockPos(x, 0, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
            List<Boolean> spawned = new ArrayList<>();
            int before = 0;
            for (int i = 0; i < 16; i++) {
                world.use(SOIL, new ItemStack(Items.BONE_MEAL), ItemStack.EMPTY);
                int now = 0;
                for (int x = -3; x <= 3; x++) {
                    // Counts switchgrass on the layer above the field after each try.
                    for (int z = -3; z <= 3; z++) now += world.level.getBlockState(new BlockPos(x, 1, z)).is(ModBlocks.SWITCHGRASS.get()) ? 1 : 0;
                }
                // A try counts as spawning only if the count went up since the previous try.
                spawned.add(now > before);
                before = now;
            }
            return spawned;
        }
    }

    @Test
    void boneMealOnGrassSpawnsSwitchgrassOnSomeTriesWhileSwitchedOn() {
        List<Boolean> spawned = boneMealSpawns(true);
        // With the option on, the 16 tries must hold both a spawn and a miss.
        assertTrue(spawned.contains(true) && spawned.contains(false), spawned.toString());
        // With the option off, no try may spawn switchgrass.
        assertFalse(boneMealSpawns(false).contains(true));
    }
}
