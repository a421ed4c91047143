/*
 * Right-clicks sparkling flint on candles, candle cakes, campfires and stone. Lightable blocks are
 * lit in place, and stone gets fire on the block above it. Each try costs one point of wear and
 * one fiber from inventory slot 5, and the flint breaks at the configured durability. A failed
 * roll shows a message and starts a cooldown. With no fiber, nothing lights on the server, and the
 * client side shows the missing-item message. In creative the flint costs nothing.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** Sparkling flint on candles, candle cakes, campfires and stone, through the player's right-click. */
class SparklingFlintTest {
    /**
     * The blocks are placed at y = 1 and above it, so each test places everything it clicks.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 0);

    private static ItemStack flint() { return new ItemStack(ModItems.SPARKLING_FLINT.get()); }

    /**
     * Puts the fibers in slot 5 and returns that same stack, so callers can read how many the game
     * has taken.
     */
    private static ItemStack fibers(TestWorld world, int count) {
        ItemStack fiber = new ItemStack(ModItems.SWITCHGRASS_FIBER.get(), count);
        world.player.getInventory().setItem(5, fiber);
        return fiber;
    }

    @Test
    void lightsInPlaceOrSetsFireOnTheFaceAtOneWearAndOneFiberATryAndBreaksAtTheConfiguredDurability() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(1.0);
            ModConfiguration.SPARKLING_FLINT_DURABILITY.set(4);
            ItemStack flint = flint();
            ItemStack fiber = fibers(world, 5);
            // The campfire is set unlit explicitly so that lighting it can be seen; candles and
            // candle cakes are placed as their default states.
            BlockState[] lightable = {Blocks.CANDLE.defaultBlockState(), Blocks.CANDLE_CAKE.defaultBlockState(),
                    Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false)};
            for (int i = 0; i < lightable.length; i++) {
                // A step of 2 along x puts the blocks at x = 0, 2 and 4 with a gap between them;
                // stone goes at x = 6.
                BlockPos pos = POS.offset(2 * i, 0, 0);
                world.level.setBlock(pos, lightable[i], 3);
                world.use(pos, flint, ItemStack.EMPTY);
                assertTrue(world.isLit(pos));
                // Trace: after the candle the damage is 1 and the fibers are 4; after the campfire
                // (i = 2) the damage is 3 and the fibers are 2.
                assertEquals(i + 1, flint.getDamageValue());
                assertEquals(4 - i, fiber.getCount());
            }
            // Stone cannot be lit itself, so the flint sets fire on the clicked top face, at the
            // block above.
            BlockPos stone = POS.offset(6, 0, 0);
            world.level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
            world.use(stone, flint, ItemStack.EMPTY);
            assertTrue(world.level.getBlockState(stone.above()).is(Blocks.FIRE));
            // With durability 4, this fourth use brings the damage to 4 and breaks the flint,
            // leaving an empty stack; the fibers go from 2 to 1.
            assertTrue(flint.isEmpty());
            assertEquals(1, fiber.getCount());
        }
    }

    @Test
    void aJamSaysSoCostsAndStartsTheCooldown() {
        try (TestWorld world = new TestWorld()) {
            // A chance of 0.0 forces the jam on the first try.
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(0.0);
            ItemStack flint = flint();
            ItemStack fiber = fibers(world, 3);
            world.level.setBlock(POS, Blocks.CANDLE.defaultBlockState(), 3);
            world.use(POS, flint, ItemStack.EMPTY);
            assertFalse(world.isLit(POS));
            assertEquals("message.lititup.failed_ignition", world.lastMessageKey());
            assertTrue(world.player.getCooldowns().isOnCooldown(ModItems.SPARKLING_FLINT.get()));
            assertEquals(1, flint.getDamageValue());
            // The failed try still takes one fiber, from 3 to 2.
            assertEquals(2, fiber.getCount());
        }
    }

    @Test
    void withoutAFiberItLightsNothingAndTheClientSaysSo() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(1.0);
            ItemStack flint = flint();
            world.level.setBlock(POS, Blocks.CANDLE.defaultBlockState(), 3);
            world.use(POS, flint, ItemStack.EMPTY);
            assertFalse(world.isLit(POS));
            assertEquals(0, flint.getDamageValue());

            // Builds a separate client level from the server's registries and a local player in
            // it, so the client branch of the flint's use runs too.
            ClientLevel clientLevel = new ClientLevel(world.server.registryAccess(), 0L);
            LocalPlayer localPlayer = new LocalPlayer(Minecraft.getInstance(), clientLevel);
            clientLevel.setBlock(POS, Blocks.CANDLE.defaultBlockState(), 3);
            localPlayer.setItemInHand(InteractionHand.MAIN_HAND, flint);
            // Calls useOn directly, without the server game mode, on the candle's top face; the
            // flint stack is the same one used above and has no wear.
            flint.useOn(new UseOnContext(localPlayer, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false)));
            // Reads the first message shown to the local player, which must be the missing-fiber
            // notice.
            TranslatableContents message = (TranslatableContents) localPlayer.getDisplayedMessages().get(0).getContents();
            assertEquals("message.lititup.missing.shrink.item", message.getKey());
        }
    }

    @Test
    void inCreativeItCostsNothing() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(1.0);
            // Gives the player creative build rights, under which the flint's wear and the fiber
            // cost are skipped.
            world.player.getAbilities().instabuild = true;
            ItemStack flint = flint();
            ItemStack fiber = fibers(world, 3);
            world.level.setBlock(POS, Blocks.STONE.defaultBlockState(), 3);
            world.use(POS, flint, ItemStack.EMPTY);
            assertTrue(world.level.getBlockState(POS.above()).is(Blocks.FIRE));
            assertEquals(0, flint.getDamageValue());
            // Stone still gets fire above it, yet all three fibers remain.
            assertEquals(3, fiber.getCount());
        }
    }
}
