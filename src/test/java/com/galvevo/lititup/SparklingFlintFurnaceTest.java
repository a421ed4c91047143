/*
 * Checks sparkling flint used on a coal-fuelled furnace, with the success chance pinned at 1.0 or
 * 0.0 so every outcome is fixed. A try with a fiber in the inventory costs one point of flint wear
 * and one switchgrass fiber whether it lights or not. A failed try shows a message and starts the
 * flint's cooldown. Without fiber nothing lights and the flint takes no wear. Each test builds a
 * Try, whose constructor does the whole right-click and closes its world before the assertions
 * read the kept stacks and the closed world.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Sparkling flint on a furnace: a chance, a failure cooldown, and one fiber a try. */
class SparklingFlintFurnaceTest {
    /**
     * Field initializers run before the constructor body, so the world, both stacks and the
     * furnace exist before the chance is set and the flint is used.
     */
    private static final class Try {
        final TestWorld world = new TestWorld();
        final ItemStack flint = new ItemStack(ModItems.SPARKLING_FLINT.get());
        final ItemStack fiber = new ItemStack(ModItems.SWITCHGRASS_FIBER.get(), 3);
        final BlockPos pos = world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL)).getBlockPos();

        Try(double chance, boolean withFiber) {
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(chance);
            // Puts the fiber stack in inventory slot 5 and keeps the same object, so the test sees
            // the count the game shrinks.
            if (withFiber) world.player.getInventory().setItem(5, fiber);
            world.use(pos, flint, ItemStack.EMPTY);
            // Closing resets every config value to its default, so the chance set above only
            // applies to this one use.
            world.close();
        }
    }

    @Test
    void successLightsAndCostsAWearAndAFiber() {
        Try attempt = new Try(1.0, true);
        assertTrue(attempt.world.isLit(attempt.pos));
        assertEquals(1, attempt.flint.getDamageValue());
        // Three fibers minus the one taken for this try leaves 2.
        assertEquals(2, attempt.fiber.getCount());
    }

    @Test
    void failureShowsTheMessageStartsTheCooldownAndStillCosts() {
        Try attempt = new Try(0.0, true);
        assertFalse(attempt.world.isLit(attempt.pos));
        assertEquals("message.lititup.failed_ignition", attempt.world.lastMessageKey());
        assertTrue(attempt.world.player.getCooldowns().isOnCooldown(ModItems.SPARKLING_FLINT.get()));
        assertEquals(1, attempt.flint.getDamageValue());
        assertEquals(2, attempt.fiber.getCount());
    }

    @Test
    void withoutTheConsumptionItemItTellsThePlayerAndLightsNothing() {
        Try attempt = new Try(1.0, false);
        assertFalse(attempt.world.isLit(attempt.pos));
        assertEquals("message.lititup.missing.shrink.item", attempt.world.lastMessageKey());
        // With no fiber the try never happens, so the flint keeps zero wear.
        assertEquals(0, attempt.flint.getDamageValue());
    }
}
