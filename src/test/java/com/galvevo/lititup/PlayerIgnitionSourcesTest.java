/*
 * Drives a player's right-click on a furnace that holds raw iron and checks what lights it. With
 * double flint ignition on, a flint in each hand lights the furnace only when its fuel is one of
 * the mod's switchgrass items. Each strike, hit or miss, sends the player one strike packet with
 * the player's id and the outcome, and coal fuel sends none. The chance is pinned to 1.0 or 0.0 so
 * the roll is decided without seeding. A golden lighter worn in the "lighter" curio slot lights
 * the furnace with empty hands and takes one point of wear.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.packethandler.pack.FlintStrikeEntityPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import top.theillusivec4.curios.api.CuriosApi;

/** Two flints on switchgrass fuel, and a golden lighter worn as a curio. */
class PlayerIgnitionSourcesTest {
    /**
     * Uses TestWorld's furnace at (0, 1, 0) and returns only its position, because the tests read
     * the block's lit state, not the block entity.
     */
    private static BlockPos furnaceWith(TestWorld world, ItemStack fuel) {
        return world.furnace(Blocks.FURNACE, new ItemStack(Items.RAW_IRON), fuel).getBlockPos();
    }

    @Test
    void doubleFlintOnSwitchgrassFuelStrikesAndTellsTheClients() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            ModConfiguration.DOUBLE_FLINT_CHANCE.set(1.0);
            BlockPos pos = furnaceWith(world, new ItemStack(ModItems.SWITCHGRASS_FIBER.get()));
            // The same position is right-clicked with a flint in the main hand and another in the
            // off hand.
            world.use(pos, new ItemStack(Items.FLINT), new ItemStack(Items.FLINT));
            assertTrue(world.isLit(pos));
            // A successful strike also puts vanilla flint on cooldown for this player.
            assertTrue(world.player.getCooldowns().isOnCooldown(Items.FLINT));
            // The sent list must hold exactly this one packet; true marks a strike that lit.
            assertEquals(List.of(new FlintStrikeEntityPacket(world.player.getId(), true)), world.player.connection.getSentPayloads());
        }
    }

    @Test
    void doubleFlintFailsOnAMissedRollAndIsIgnoredOnOtherFuel() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            // A chance of 0.0 makes every roll miss, so the failure is certain.
            ModConfiguration.DOUBLE_FLINT_CHANCE.set(0.0);
            BlockPos pos = furnaceWith(world, new ItemStack(ModBlocks.BALED_SWITCHGRASS.get()));
            world.use(pos, new ItemStack(Items.FLINT), new ItemStack(Items.FLINT));
            assertFalse(world.isLit(pos));
            // A miss still sends a packet, with false as the outcome.
            assertEquals(List.of(new FlintStrikeEntityPacket(world.player.getId(), false)), world.player.connection.getSentPayloads());
        }
        // This runs in a second world so the first world's sent payloads do not carry over; the
        // first world's close reset the config to defaults, so both switches are set again.
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            ModConfiguration.DOUBLE_FLINT_CHANCE.set(1.0);
            BlockPos pos = furnaceWith(world, new ItemStack(Items.COAL));
            world.use(pos, new ItemStack(Items.FLINT), new ItemStack(Items.FLINT));
            assertFalse(world.isLit(pos));
            // Coal is not switchgrass fuel, so even a certain roll is never made: nothing lights
            // and the payload list stays empty.
            assertTrue(world.player.connection.getSentPayloads().isEmpty());
        }
    }

    @Test
    void goldenLighterInTheLighterSlotLightsAndWears() {
        try (TestWorld world = new TestWorld()) {
            ItemStack lighter = new ItemStack(ModItems.GOLDEN_LIGHTER.get());
            // Equips the lighter in slot 0 of the "lighter" curio type and keeps the same stack
            // object, so its wear can be read after use.
            CuriosApi.getCuriosInventory(world.player).orElseThrow().setEquippedCurio("lighter", 0, lighter);
            BlockPos pos = furnaceWith(world, new ItemStack(Items.COAL));
            // Both hands are empty, so any lighting must come from the worn curio.
            world.use(pos, ItemStack.EMPTY, ItemStack.EMPTY);
            assertTrue(world.isLit(pos));
            assertEquals(1, lighter.getDamageValue());
        }
    }
}
