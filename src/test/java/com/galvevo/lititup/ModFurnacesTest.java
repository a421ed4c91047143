/*
 * Runs the same ignition checks on the furnaces of four other mods. Each ModFurnace constant holds
 * its block, its config switch and the way to reach its input, fuel and output slots. place() puts
 * the block at POS on stone and fills it; the tests then tick the world, click with flint and
 * steel and read the output. The cases cover waiting until lit, starting alone with a switch off,
 * refusing the click without fuel or recipe, the Iron Furnaces generator augment, and a Furnace
 * Mk2 cook surviving a save and reload.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.cech12.brickfurnace.init.ModBlocks;
import ironfurnaces.init.Registration;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.vapourware.shared.utils.MachineUtils.Area;
import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.init.ModObjects;

/** The furnaces of Iron Furnaces, Furnace Mk2, Better Furnaces and Brick Furnace wait for the player too. */
class ModFurnacesTest {
    /**
     * One block above the origin, leaving room for the stone that place() puts below;
     * ModFurnacesAbsentTest imports it as well.
     */
    static final BlockPos POS = new BlockPos(0, 1, 0);

    /** A supported mod's furnace: its block, its switch, and where its input, fuel and output are. */
    enum ModFurnace {
        IRON(Registration.IRON_FURNACE, ModConfiguration.IRON_FURNACE),
        /**
         * Furnace Mk2 keeps its slots in separate item handlers per area instead of one container,
         * so both fill and output are overridden.
         */
        MK2(vapourdrive.furnacemk2.setup.Registration.FURNACE_MK2, ModConfiguration.MK2_FURNACE) {
            @Override void fill(BlockEntity furnace, ItemStack input, ItemStack fuel) {
                ((IItemHandlerModifiable) ((FurnaceMk2Tile) furnace).getItemHandler(Area.INGREDIENT_1)).setStackInSlot(0, input);
                ((IItemHandlerModifiable) ((FurnaceMk2Tile) furnace).getItemHandler(Area.FUEL)).setStackInSlot(0, fuel);
            }

            @Override ItemStack output(BlockEntity furnace) { return ((FurnaceMk2Tile) furnace).getStackInSlot(Area.OUTPUT, 0); }
        },
        BETTER(ModObjects.IRON_FURNACE, ModConfiguration.BETTER_FURNACE) {
            // Better Furnaces exposes its slots through an inventory field, which the default fill
            // and output then address as slots 0, 1 and 2.
            @Override Container slots(BlockEntity furnace) { return ((SmeltingBlockEntity) furnace).inventory; }
        },
        BRICK(ModBlocks.BRICK_FURNACE, ModConfiguration.BRICK_FURNACE);

        final Block block;
        final ModConfigSpec.BooleanValue enabled;

        ModFurnace(Block block, ModConfigSpec.BooleanValue enabled) {
            this.block = block;
            this.enabled = enabled;
        }

        /**
         * Default for IRON and BRICK: the block entity is itself the container, with input in slot
         * 0, fuel in 1 and output in 2.
         */
        Container slots(BlockEntity furnace) { return (Container) furnace; }

        void fill(BlockEntity furnace, ItemStack input, ItemStack fuel) {
            slots(furnace).setItem(0, input);
            slots(furnace).setItem(1, fuel);
        }

        ItemStack output(BlockEntity furnace) { return slots(furnace).getItem(2); }

        /** This furnace on stone at {@link #POS}, holding the input and the fuel. */
        BlockEntity place(TestWorld world, ItemStack input, ItemStack fuel) {
            // Stone below is a cold neighbour, so nothing under the furnace can light it.
            world.level.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
            world.level.setBlock(POS, block.defaultBlockState(), 3);
            BlockEntity furnace = world.level.getBlockEntity(POS);
            fill(furnace, input, fuel);
            return furnace;
        }
    }

    /**
     * Shared by the four per-mod tests. After 300 idle ticks the furnace must be unlit with empty
     * output. One flint and steel click must then succeed, light it and cost one durability. After
     * 200 more ticks an iron ingot must be in the output.
     */
    private static void waitsForFlintAndSteelThenSmelts(ModFurnace kind) {
        try (TestWorld world = new TestWorld()) {
            BlockEntity furnace = kind.place(world, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
            world.tick(300);
            assertFalse(world.isLit(POS));
            assertTrue(kind.output(furnace).isEmpty());

            ItemStack flintAndSteel = new ItemStack(Items.FLINT_AND_STEEL);
            assertEquals(InteractionResult.SUCCESS, world.use(POS, flintAndSteel, ItemStack.EMPTY));
            assertTrue(world.isLit(POS));
            assertEquals(1, flintAndSteel.getDamageValue());
            world.tick(200);
            assertTrue(kind.output(furnace).is(Items.IRON_INGOT));
        }
    }

    @Test
    void ironFurnaceWaitsForThePlayer() {
        waitsForFlintAndSteelThenSmelts(ModFurnace.IRON);
    }

    @Test
    void furnaceMk2WaitsForThePlayer() {
        waitsForFlintAndSteelThenSmelts(ModFurnace.MK2);
    }

    @Test
    void betterFurnaceWaitsForThePlayer() {
        waitsForFlintAndSteelThenSmelts(ModFurnace.BETTER);
    }

    @Test
    void brickFurnaceWaitsForThePlayer() {
        waitsForFlintAndSteelThenSmelts(ModFurnace.BRICK);
    }

    private static boolean startsByItselfWithOff(ModFurnace kind, ModConfigSpec.BooleanValue option) {
        try (TestWorld world = new TestWorld()) {
            // The option is turned off before the block exists, so its very first tick already
            // sees it off.
            option.set(false);
            kind.place(world, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
            world.tick(1);
            return world.isLit(POS);
        }
    }

    @Test
    void withItsSwitchOffEachFurnaceStartsByItself() {
        for (ModFurnace kind : ModFurnace.values()) assertTrue(startsByItselfWithOff(kind, kind.enabled), kind.name());
        // Brick Furnace also starts by itself when the mod's main switch is off, not only its own
        // switch.
        assertTrue(startsByItselfWithOff(ModFurnace.BRICK, ModConfiguration.MAIN));
    }

    @Test
    void withoutFuelOrRecipeTheClickPasses() {
        for (ModFurnace kind : ModFurnace.values()) {
            for (boolean withFuel : new boolean[] {false, true}) {
                try (TestWorld world = new TestWorld()) {
                    // Without fuel the input can be smelted; with fuel it cannot.
                    kind.place(world, new ItemStack(withFuel ? Items.STICK : Items.RAW_IRON), withFuel ? new ItemStack(Items.COAL) : ItemStack.EMPTY);
                    // One tick runs before the click, so the click meets a furnace that has
                    // already ticked with this setup.
                    world.tick(1);
                    world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
                    // In both setups the click leaves the furnace unlit; the message names the
                    // kind that failed.
                    assertFalse(world.isLit(POS), kind.name());
                }
            }
        }
    }

    @Test
    void ironFurnaceGeneratorFuelLightsItWithoutARecipe() {
        try (TestWorld world = new TestWorld()) {
            // Empty input and fuel slots, so only the generator augment and its coal can give the
            // furnace something to burn.
            BlockIronFurnaceTileBase furnace = (BlockIronFurnaceTileBase) ModFurnace.IRON.place(world, ItemStack.EMPTY, ItemStack.EMPTY);
            furnace.setItem(BlockIronFurnaceTileBase.AUGMENT_GENERATOR, new ItemStack(Registration.GENERATOR_AUGMENT));
            furnace.setItem(BlockIronFurnaceTileBase.GENERATOR_FUEL, new ItemStack(Items.COAL));
            // A hundred ticks with generator fuel alone do not light it.
            world.tick(100);
            assertFalse(world.isLit(POS));

            world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            world.tick(10);
            assertTrue(world.isLit(POS));
            // Positive energy shows the generator burned its coal once lit.
            assertTrue(furnace.energy > 0);
        }
    }

    @Test
    void furnaceMk2CookInProgressSurvivesSaveAndLoad() {
        try (TestWorld world = new TestWorld()) {
            BlockEntity furnace = ModFurnace.MK2.place(world, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
            world.tick(1);
            world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
            // The state is saved 150 ticks into the cook; the 50 ticks after reload complete the
            // 200 the other tests wait, so the progress must come back from the tag.
            world.tick(150);
            CompoundTag saved = furnace.saveWithoutMetadata(world.level.registryAccess());

            // A new tile built from the same position and state is loaded from the tag and set
            // into the level, replacing the one that cooked.
            FurnaceMk2Tile loaded = new FurnaceMk2Tile(POS, world.level.getBlockState(POS));
            loaded.loadWithComponents(saved, world.level.registryAccess());
            world.level.setBlockEntity(loaded);
            world.tick(50);
            assertTrue(ModFurnace.MK2.output(loaded).is(Items.IRON_INGOT));
        }
    }
}
