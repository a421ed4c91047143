/*
 * Checks that six heat blocks from Aether, Tough As Nails, Overgeared and Crock Pot, kept in READY
 * with fuel and input, stay idle until a flint and steel click lights them, and then do their
 * work. The helpers place a block on stone, reach its slots through a Container or the crock pot's
 * item handler, and read its on state from LIT or the purifier's PURIFYING. Tests pick blocks by
 * READY index: 0 is the incubator, 1 the purifier, 2 to 4 the smelters and 5 the crock pot. Other
 * cases cover clicks with nothing to work on, the ignited flag across save, load and burn-out,
 * lava below, config switches and the Aether option.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.aetherteam.aether.item.AetherItems;
import com.galvevo.lititup.util.interfaces.IIgnited;
import com.sihenzhang.crockpot.block.CrockPotBlocks;
import com.sihenzhang.crockpot.block.entity.CrockPotBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.stirdrem.overgeared.block.ModBlocks;

import toughasnails.block.WaterPurifierBlock;
import toughasnails.init.TANObjects;

/** Other mods' heat blocks with fuel and input wait until a player lights them. */
class ModHeatBlocksTest {
    /**
     * Same position as ModFurnacesTest.POS: one block above the stone that place() puts under it.
     */
    static final BlockPos POS = new BlockPos(0, 1, 0);

    /** Incubator, purifier, alloy, nether alloy and casting smelters, crock pot: each placed with fuel and input. */
    static final List<BiFunction<TestWorld, BlockPos, BlockEntity>> READY = List.of(
            (world, pos) -> place(world, pos, AetherBlocks.INCUBATOR, new ItemStack(AetherItems.BLUE_MOA_EGG), new ItemStack(AetherItems.AMBROSIUM_TORCH)),
            (world, pos) -> place(world, pos, TANObjects.WATER_PURIFIER, new ItemStack(TANObjects.DIRTY_WATER_BOTTLE), new ItemStack(Items.CHARCOAL)),
            (world, pos) -> place(world, pos, ModBlocks.ALLOY_SMELTER, smelterSlots(4)),
            (world, pos) -> place(world, pos, ModBlocks.NETHER_ALLOY_SMELTER, smelterSlots(9)),
            (world, pos) -> place(world, pos, ModBlocks.CAST_FURNACE, smelterSlots(1)),
            (world, pos) -> place(world, pos, CrockPotBlocks.CROCK_POT, new ItemStack(Items.BEEF), new ItemStack(Items.BEEF), new ItemStack(Items.BEEF),
                    new ItemStack(Items.BEEF), new ItemStack(Items.COAL)));

    /** The block on stone at the position, its slots 0, 1, ... holding the stacks. */
    static BlockEntity place(TestWorld world, BlockPos pos, Block block, ItemStack... slots) {
        // Stone below gives no heat, so only a click or a change the test makes can start the
        // block.
        world.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        world.level.setBlock(pos, block.defaultBlockState(), 3);
        BlockEntity blockEntity = world.level.getBlockEntity(pos);
        for (int i = 0; i < slots.length; i++) {
            // The crock pot keeps its items in an item handler rather than a Container, so its
            // stacks go through that handler.
            if (blockEntity instanceof CrockPotBlockEntity pot) pot.getItemHandler().setStackInSlot(i, slots[i]);
            else ((Container) blockEntity).setItem(i, slots[i]);
        }
        return blockEntity;
    }

    /**
     * smelterSlots(4) gives five stacks: raw iron at 0, empty at 1 to 3, and coal at 4.
     */
    static ItemStack[] smelterSlots(int fuelSlot) {
        ItemStack[] slots = new ItemStack[fuelSlot + 1];
        Arrays.fill(slots, ItemStack.EMPTY);
        slots[0] = new ItemStack(Items.RAW_IRON);
        slots[fuelSlot] = new ItemStack(Items.COAL);
        return slots;
    }

    /** LIT, or the purifier's PURIFYING. */
    static boolean isOn(TestWorld world, BlockPos pos) {
        var state = world.level.getBlockState(pos);
        // Any block without LIT is read through PURIFYING, so a block with neither property would
        // make getValue throw.
        return state.getValue(state.hasProperty(BlockStateProperties.LIT) ? BlockStateProperties.LIT : WaterPurifierBlock.PURIFYING);
    }

    /** Idle over 300 ticks; flint and steel lights it and pays; it has worked after the given ticks. */
    static void waitsForFlintAndSteelThenWorks(int block, int ticks, BooleanSupplier worked, TestWorld world) {
        // The block index is into READY, and the block always goes to POS.
        READY.get(block).apply(world, POS);
        world.tick(300);
        assertFalse(isOn(world, POS));
        assertFalse(worked.getAsBoolean());

        ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
        assertEquals(InteractionResult.SUCCESS, world.use(POS, flintAndSteel, ItemStack.EMPTY));
        assertTrue(isOn(world, POS));
        assertEquals(1, flintAndSteel.getDamageValue());
        // The click must not open the block's menu; the lighting uses it instead.
        assertNull(world.player.getOpenedMenu());

        world.tick(ticks);
        assertTrue(worked.getAsBoolean());
    }

    static ItemStack slot(TestWorld world, int slot) {
        // Uses the same split as place(): the crock pot through its item handler, every other
        // block as a Container.
        return world.level.getBlockEntity(POS) instanceof CrockPotBlockEntity pot ? pot.getItemHandler().getStackInSlot(slot) : ((Container) world.level.getBlockEntity(POS)).getItem(slot);
    }

    @Test
    void aetherIncubatorWaitsForFlintAndSteelThenHatches() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.AETHER.set(true);
            // The incubator counts as worked once its hatched list names the "aether" "moa" entry,
            // 210 ticks after the click.
            waitsForFlintAndSteelThenWorks(0, 210, () -> ((IncubatorBlockEntity) world.level.getBlockEntity(POS)).getHatched()
                    .contains(ResourceLocation.fromNamespaceAndPath("aether", "moa")), world);
        }
    }

    @Test
    void toughAsNailsPurifierWaitsForFlintAndSteelThenPurifies() {
        try (TestWorld world = new TestWorld()) {
            waitsForFlintAndSteelThenWorks(1, 210, () -> slot(world, 2).is(TANObjects.PURIFIED_WATER_BOTTLE), world);
        }
    }

    @Test
    void overgearedSmeltersWaitForFlintAndSteelThenSmelt() {
        // Each output slot is one past the smelter's fuel slot: 5, 10 and 2 for READY entries 2, 3
        // and 4.
        int[] outputSlots = {5, 10, 2};
        for (int i = 0; i < 3; i++) {
            int output = outputSlots[i];
            try (TestWorld world = new TestWorld()) {
                waitsForFlintAndSteelThenWorks(2 + i, 210, () -> slot(world, output).is(Items.IRON_INGOT), world);
            }
        }
    }

    @Test
    void crockPotWaitsForFlintAndSteelThenCooks() {
        try (TestWorld world = new TestWorld()) {
            // The crock pot gets the longest wait, 410 ticks; its output is slot 5, after the fuel
            // in slot 4.
            waitsForFlintAndSteelThenWorks(5, 410, () -> slot(world, 5).is(Items.COOKED_BEEF), world);
        }
    }

    @Test
    void withNothingToWorkOnTheClickDoesNotLightThem() {
        for (int i = 0; i < READY.size(); i++) {
            try (TestWorld world = new TestWorld()) {
                ModConfiguration.AETHER.set(true);
                BlockEntity blockEntity = READY.get(i).apply(world, POS);
                // No egg, water, smeltable ore, or the crock pot's fourth ingredient.
                if (blockEntity instanceof CrockPotBlockEntity pot) pot.getItemHandler().setStackInSlot(3, ItemStack.EMPTY);
                else ((Container) blockEntity).setItem(0, new ItemStack(Items.STICK));
                world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
                assertFalse(isOn(world, POS), blockEntity.toString());
                // The ignited flag must stay false as well, not just the block's visible state.
                assertFalse(((IIgnited) blockEntity).isIgnitedByPlayer());
                // For the crock pot the click opens its menu instead, and that menu is the block
                // entity itself.
                if (blockEntity instanceof CrockPotBlockEntity) assertSame(blockEntity, world.player.getOpenedMenu());
            }
        }
    }

    @Test
    void ignitedFlagIsSavedLoadedAndDroppedWhenTheyBurnOut() {
        try (TestWorld world = new TestWorld()) {
            // The joined nether alloy smelter and crock pot, burning a stick (100 ticks) each.
            List<BlockEntity> blocks = List.of(READY.get(3).apply(world, POS), READY.get(5).apply(world, new BlockPos(2, 1, 0)));
            ((Container) blocks.get(0)).setItem(9, new ItemStack(Items.STICK));
            ((CrockPotBlockEntity) blocks.get(1)).getItemHandler().setStackInSlot(4, new ItemStack(Items.STICK));
            // Both blocks are lit by a click; one tick then runs before their state is saved.
            for (BlockEntity blockEntity : blocks) world.use(blockEntity.getBlockPos(), new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            world.tick(1);
            for (BlockEntity blockEntity : blocks) {
                // A fresh block entity of the same type is loaded from the running one's save, so
                // reading the flag from it shows the flag was written to the tag.
                BlockEntity loaded = blockEntity.getType().create(blockEntity.getBlockPos(), blockEntity.getBlockState());
                loaded.loadWithComponents(blockEntity.saveWithoutMetadata(world.level.registryAccess()), world.level.registryAccess());
                assertTrue(((IIgnited) loaded).isIgnitedByPlayer());
            }

            // 110 ticks outlast the stick noted above, so both blocks burn out before the coal is
            // put in.
            world.tick(110);
            ((Container) blocks.get(0)).setItem(9, new ItemStack(Items.COAL));
            ((CrockPotBlockEntity) blocks.get(1)).getItemHandler().setStackInSlot(4, new ItemStack(Items.COAL));
            // Twenty ticks with fresh coal must not relight them, and their flags must be cleared,
            // so they wait for a new click.
            world.tick(20);
            for (BlockEntity blockEntity : blocks) {
                assertFalse(world.isLit(blockEntity.getBlockPos()));
                assertFalse(((IIgnited) blockEntity).isIgnitedByPlayer());
            }
        }
    }

    @Test
    void lavaBelowStartsThemByThemselves() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.AETHER.set(true);
            for (int i = 0; i < READY.size(); i++) {
                // Blocks stand two apart along x from 0, with i = 5 at x = 10, each with its own
                // lava below.
                BlockPos pos = new BlockPos(2 * i, 1, 0);
                READY.get(i).apply(world, pos);
                world.level.setBlock(pos.below(), Blocks.LAVA.defaultBlockState(), 3);
            }
            world.tick(1);
            for (int i = 0; i < READY.size(); i++) assertTrue(isOn(world, new BlockPos(2 * i, 1, 0)), "block " + i);
        }
    }

    @Test
    void withTheirSwitchesOffTheyStartByThemselves() {
        // The five switches match READY entries 1 to 5, and the three smelters share the
        // Overgeared switch; the incubator is handled by the Aether test below.
        List<ModConfigSpec.BooleanValue> switches = List.of(ModConfiguration.TOUGH_PURIFIER, ModConfiguration.OVERGEARED, ModConfiguration.OVERGEARED,
                ModConfiguration.OVERGEARED, ModConfiguration.CROCK_POT);
        for (int i = 0; i < switches.size(); i++) {
            try (TestWorld world = new TestWorld()) {
                switches.get(i).set(false);
                // The index is offset by one because the switch list starts at the purifier.
                READY.get(1 + i).apply(world, POS);
                world.tick(1);
                assertTrue(isOn(world, POS), "block " + (1 + i));
            }
        }
    }

    @Test
    void withAetherOffTheIncubatorAndAetherFurnacesNeedNoIgnition() {
        // Both settings are tried: with the option off, the incubator and the freezer light
        // themselves within one tick; with it on, both stay dark.
        for (boolean aether : new boolean[] {false, true}) {
            try (TestWorld world = new TestWorld()) {
                ModConfiguration.AETHER.set(aether);
                READY.get(0).apply(world, POS);
                BlockPos freezer = new BlockPos(2, 1, 0);
                // The freezer, two blocks east, gets a magma block as input and coal as fuel.
                place(world, freezer, AetherBlocks.FREEZER, new ItemStack(Items.MAGMA_BLOCK), new ItemStack(Items.COAL));
                world.tick(1);
                assertEquals(!aether, world.isLit(POS));
                assertEquals(!aether, world.isLit(freezer));
            }
        }
    }
}
