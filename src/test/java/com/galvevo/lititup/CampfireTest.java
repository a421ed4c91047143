/*
 * Drives a TestWorld through campfire placement and ignition, then checks the block's lit state,
 * item counts, durability and completion marks. Each test opens its own world in
 * try-with-resources and sets the ModConfiguration values it relies on before acting, with success
 * chances pinned to 1.0 so outcomes do not vary. Placement goes through world.use with a campfire
 * item on the block below. Ignition goes through world.use on the campfire itself, with a
 * main-hand and an off-hand stack.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.lititup.Item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;

/** Campfires are placed unlit and lit by the player; food still goes on. */
class CampfireTest {
    /**
     * Shared target; the placement test clicks the stone below it, so the placed campfire lands
     * here.
     */
    private static final BlockPos POS = new BlockPos(0, 1, 0);

    private static void unlitCampfire(TestWorld world) {
        // Sets an unlit campfire directly instead of placing it, so each ignition case starts from
        // LIT false whatever the placement switch says; flag 3 updates neighbours and clients.
        world.level.setBlock(POS, Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false), 3);
    }

    @Test
    void placedCampfiresAreUnlitUnlessTheSwitchIsOff() {
        // Runs once with the switch on and once with it off; the expected lit state is the inverse
        // of the switch, so true gives an unlit campfire and false a lit one.
        for (boolean placedUnlit : new boolean[] {true, false}) {
            try (TestWorld world = new TestWorld()) {
                ModConfiguration.CAMPFIRE_PLACED_UNLIT.set(placedUnlit);
                world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
                world.use(POS.below(), new ItemStack(Items.CAMPFIRE), ItemStack.EMPTY);
                assertEquals(!placedUnlit, world.isLit(POS));
            }
        }
    }

    @Test
    void flintAndSteelLightsItAndAnUnlistedItemOnlyOnceListed() {
        try (TestWorld world = new TestWorld()) {
            unlitCampfire(world);
            // Two sticks, so a successful ignition that uses one leaves a count of 1 rather than
            // an empty stack.
            ItemStack sticks = new ItemStack(Items.STICK, 2);
            world.use(POS, sticks, ItemStack.EMPTY);
            assertFalse(world.isLit(POS));
            // Once the stick's id is on the ignitor list, the same click lights the campfire.
            ModConfiguration.CAMPFIRE_IGNITOR_ITEM_LIST.set(List.of("minecraft:stick"));
            world.use(POS, sticks, ItemStack.EMPTY);
            assertTrue(world.isLit(POS));
            assertEquals(1, sticks.getCount());

            unlitCampfire(world);
            ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
            // Restores the default list, which the next assertions expect to accept flint and
            // steel; otherwise the list would still hold only sticks.
            ModConfiguration.CAMPFIRE_IGNITOR_ITEM_LIST.set(ModConfiguration.CAMPFIRE_IGNITOR_ITEM_LIST.getDefault());
            world.use(POS, flintAndSteel, ItemStack.EMPTY);
            assertTrue(world.isLit(POS));
            // Flint and steel pays one durability point per ignition, and lighting the campfire is
            // expected to mark "light_furnace" as done.
            assertEquals(1, flintAndSteel.getDamageValue());
            assertTrue(world.isDone("light_furnace"));
        }
    }

    @Test
    void flintAndSteelAndSparklingFlintTakenOffTheListLightNothing() {
        try (TestWorld world = new TestWorld()) {
            // An empty list, sparkling flint's chance at 1.0 and fiber in the inventory leave the
            // list as the only thing that can stop either item.
            ModConfiguration.CAMPFIRE_IGNITOR_ITEM_LIST.set(List.of());
            ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.set(1.0);
            world.player.getInventory().setItem(5, new ItemStack(ModItems.SWITCHGRASS_FIBER.get()));
            unlitCampfire(world);
            world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            world.use(POS, new ItemStack(ModItems.SPARKLING_FLINT.get()), ItemStack.EMPTY);
            assertFalse(world.isLit(POS));
            // Besides staying unlit, nothing is expected to be placed on top of the campfire.
            assertTrue(world.level.getBlockState(POS.above()).isAir());
        }
    }

    @Test
    void doubleFlintAtTheCostOfAFiberAndAFireAspectItemLightIt() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            // Double flint is switched on with a chance of 1.0, so the strike always succeeds; it
            // costs one of the two fibers, leaving 1.
            ModConfiguration.DOUBLE_FLINT_CHANCE.set(1.0);
            ItemStack fiber = new ItemStack(ModItems.SWITCHGRASS_FIBER.get(), 2);
            world.player.getInventory().setItem(5, fiber);
            unlitCampfire(world);
            world.use(POS, new ItemStack(Items.FLINT), new ItemStack(Items.FLINT));
            assertTrue(world.isLit(POS));
            assertEquals(1, fiber.getCount());

            unlitCampfire(world);
            ItemStack sword = new ItemStack(Items.IRON_SWORD);
            // Fire Aspect is looked up from the level's registry because enchantments are
            // data-driven; the enchanted sword then lights the campfire for one durability point.
            sword.enchant(world.level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FIRE_ASPECT), 1);
            world.use(POS, sword, ItemStack.EMPTY);
            assertTrue(world.isLit(POS));
            assertEquals(1, sword.getDamageValue());
            assertTrue(world.isDone("fire_aspect_ignition"));
        }
    }

    @Test
    void rawFoodStillGoesOnAnUnlitCampfireAndCooksOnceItIsLit() {
        try (TestWorld world = new TestWorld()) {
            unlitCampfire(world);
            ItemStack beef = new ItemStack(Items.BEEF, 2);
            // Of two raw beef, one goes onto the unlit campfire, leaving 1, and the campfire stays
            // unlit.
            world.use(POS, beef, ItemStack.EMPTY);
            assertEquals(1, beef.getCount());
            assertFalse(world.isLit(POS));
            CampfireBlockEntity campfire = (CampfireBlockEntity) world.level.getBlockEntity(POS);
            world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            // 600 ticks is the vanilla campfire cooking time, so once lit, the beef in slot 0 is
            // expected to be cooked.
            world.tick(600);
            assertTrue(campfire.getItems().get(0).is(Items.COOKED_BEEF));
        }
    }
}
