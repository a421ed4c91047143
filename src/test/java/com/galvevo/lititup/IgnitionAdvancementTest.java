/*
 * Checks which advancements are granted around furnace ignition. The root is already done when the
 * world exists. Lighting a furnace with flint and steel grants "light_furnace" but neither of the
 * other two. A Fire Aspect sword lights the furnace, takes one point of damage and grants
 * "fire_aspect_ignition". Lighting by hand a furnace that lava below could not start under rain
 * grants "under_the_rain".
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

/** The root on login, and the ignition advancements. */
class IgnitionAdvancementTest {
    @Test
    void firstIgnitionAwardsLightFurnaceOnly() {
        try (TestWorld world = new TestWorld()) {
            // No action has happened yet, so the root can only come from joining the world.
            assertTrue(world.isDone("root"));
            BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
            // Placing a loaded furnace alone does not grant the ignition advancement.
            assertFalse(world.isDone("light_furnace"));
            world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            assertTrue(world.isDone("light_furnace"));
            assertFalse(world.isDone("fire_aspect_ignition"));
            assertFalse(world.isDone("under_the_rain"));
        }
    }

    @Test
    void fireAspectItemLightsAndAwardsFireAspectIgnition() {
        try (TestWorld world = new TestWorld()) {
            ItemStack sword = new ItemStack(Items.IRON_SWORD);
            // The enchantment is fetched as a registry holder from the level, not used as a
            // constant.
            sword.enchant(world.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FIRE_ASPECT), 1);
            BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
            world.use(pos, sword, ItemStack.EMPTY);
            assertTrue(world.isLit(pos));
            // The ignition costs the sword one point of durability, the same amount flint and
            // steel pays in the other tests.
            assertEquals(1, sword.getDamageValue());
            assertTrue(world.isDone("fire_aspect_ignition"));
        }
    }

    @Test
    void ignitionOverHeatUnderRainAwardsUnderTheRain() {
        try (TestWorld world = new TestWorld()) {
            BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();
            world.level.setBlock(pos.below(), Blocks.LAVA.defaultBlockState(), 3);
            world.level.setRainLevel(1f);
            // The tick lets the heat check run, and the rain keeps the furnace unlit, so the later
            // click is an ignition under rain.
            world.tick(1);
            assertFalse(world.isLit(pos));
            world.use(pos, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            assertTrue(world.isDone("under_the_rain"));
        }
    }
}
