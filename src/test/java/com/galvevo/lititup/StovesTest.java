/*
 * Checks that the mod changes two third-party stoves. They are placed unlit when a player puts
 * them down, and a player lights them with flint and steel at one point of wear. The Farm & Charm
 * stove does nothing with fuel and input until lit, and then smelts raw iron. A cooking pot above
 * it heats only when the stove is really burning, not when it is just shown lit. With the Farmer's
 * Delight option off, that stove is placed lit, and with Candlelight off the Farm & Charm stove
 * lights itself.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.satisfy.farm_and_charm.core.block.CookingPotBlock;
import net.satisfy.farm_and_charm.core.block.entity.CookingPotBlockEntity;
import net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity;
import net.satisfy.farm_and_charm.core.registry.ObjectRegistry;

import vectorwing.farmersdelight.common.registry.ModBlocks;

/** Farmer's Delight and Farm & Charm stoves are placed unlit and lit by the player. */
class StovesTest {
    /**
     * The stove sits at POS on stone at POS.below(); a cooking pot, where used, goes at
     * POS.above().
     */
    static final BlockPos POS = new BlockPos(0, 1, 0);

    /** The player places the block on stone from its item; it lands at POS. */
    static void placeByPlayer(TestWorld world, Block block) {
        // Puts stone under POS, then right-clicks its top with a fresh BlockItem wrapping the
        // block, so placement goes through the player's item use.
        world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        world.use(POS.below(), new ItemStack(new BlockItem(block, new Item.Properties())), ItemStack.EMPTY);
    }

    /** The Farm & Charm stove at POS gets raw iron to cook and coal. */
    static StoveBlockEntity fill(TestWorld world) {
        // The cast fails unless a Farm & Charm stove is at POS, so placeByPlayer or a direct
        // setBlock must come first.
        StoveBlockEntity stove = (StoveBlockEntity) world.level.getBlockEntity(POS);
        stove.setItem(StoveBlockEntity.INPUT, new ItemStack(Items.RAW_IRON));
        stove.setItem(StoveBlockEntity.FUEL, new ItemStack(Items.COAL));
        return stove;
    }

    static ItemStack lightWithFlintAndSteel(TestWorld world) {
        ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
        // The right-click must report CONSUME; the stack is returned so callers can read its wear.
        assertEquals(InteractionResult.CONSUME, world.use(POS, flintAndSteel, ItemStack.EMPTY));
        return flintAndSteel;
    }

    @Test
    void farmersDelightStoveIsPlacedUnlitAndLitByThePlayer() {
        // Each value gets a fresh world, and its close resets the option. With the option on the
        // stove must be placed unlit; with it off, lit.
        for (boolean on : new boolean[] {true, false}) {
            try (TestWorld world = new TestWorld()) {
                ModConfiguration.FARMERS_DELIGHT.set(on);
                placeByPlayer(world, ModBlocks.STOVE);
                assertEquals(!on, world.isLit(POS));
                if (on) {
                    // One use of flint and steel costs one point of wear and leaves the stove lit.
                    assertEquals(1, lightWithFlintAndSteel(world).getDamageValue());
                    assertTrue(world.isLit(POS));
                }
            }
        }
    }

    @Test
    void farmAndCharmStoveIsPlacedUnlitWaitsAndCooksOnceLit() {
        try (TestWorld world = new TestWorld()) {
            placeByPlayer(world, ObjectRegistry.STOVE);
            StoveBlockEntity stove = fill(world);
            // 300 ticks with fuel and input in place but no flame: the stove stays unlit and the
            // output stays empty.
            world.tick(300);
            assertFalse(world.isLit(POS));
            assertTrue(stove.getItem(StoveBlockEntity.OUTPUT).isEmpty());

            assertEquals(1, lightWithFlintAndSteel(world).getDamageValue());
            assertTrue(world.isLit(POS));
            // 200 ticks after lighting are enough for the raw iron to become an iron ingot.
            world.tick(200);
            assertTrue(stove.getItem(StoveBlockEntity.OUTPUT).is(Items.IRON_INGOT));
        }
    }

    @Test
    void withCandlelightOffTheFarmAndCharmStoveStartsByItself() {
        try (TestWorld world = new TestWorld()) {
            // With Candlelight off, one tick after filling is enough for the stove to light
            // itself.
            ModConfiguration.CANDLELIGHT.set(false);
            placeByPlayer(world, ObjectRegistry.STOVE);
            fill(world);
            world.tick(1);
            assertTrue(world.isLit(POS));
        }
    }

    @Test
    void cookingPotHeatsOnlyOverABurningStove() {
        try (TestWorld world = new TestWorld()) {
            BlockPos potPos = POS.above();
            world.level.setBlock(potPos, ObjectRegistry.COOKING_POT.defaultBlockState(), 3);
            CookingPotBlockEntity pot = (CookingPotBlockEntity) world.level.getBlockEntity(potPos);
            pot.setItem(CookingPotBlockEntity.INPUT, new ItemStack(Items.BEEF));

            // A stove shown lit with no fire in it (set so by something else) gives no heat.
            world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
            // The stove is given the LIT state directly, with no fuel in its block entity.
            world.level.setBlock(POS, ObjectRegistry.STOVE.defaultBlockState().setValue(BlockStateProperties.LIT, true), 3);
            // One tick later the pot above must still be unlit.
            world.tick(1);
            assertFalse(world.level.getBlockState(potPos).getValue(CookingPotBlock.LIT));

            fill(world);
            // Even with fuel and input, 300 unlit ticks leave the pot cold and its output empty.
            world.tick(300);
            assertFalse(world.level.getBlockState(potPos).getValue(CookingPotBlock.LIT));
            assertTrue(pot.getItem(CookingPotBlockEntity.OUTPUT).isEmpty());

            lightWithFlintAndSteel(world);
            // 210 ticks after lighting, the pot is lit and the beef is cooked.
            world.tick(210);
            assertTrue(world.level.getBlockState(potPos).getValue(CookingPotBlock.LIT));
            assertTrue(pot.getItem(CookingPotBlockEntity.OUTPUT).is(Items.COOKED_BEEF));
        }
    }
}
