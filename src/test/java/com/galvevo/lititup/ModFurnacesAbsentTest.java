package com.galvevo.lititup;

import static com.galvevo.lititup.ModFurnacesTest.POS;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;

import com.galvevo.lititup.ModFurnacesTest.ModFurnace;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Other mods' furnaces with Iron Furnaces, Furnace Mk2, Better Furnaces and Brick Furnace absent: no gate mixin and no listener of theirs. */
@Tag("absent")
class ModFurnacesAbsentTest {
    @Test
    void theirFurnacesAreNeitherGatedNorLitByTheMod() {
        for (ModFurnace kind : ModFurnace.values()) {
            try (TestWorld world = new TestWorld()) {
                kind.place(world, new ItemStack(Items.RAW_IRON), new ItemStack(Items.COAL));
                // The brick furnace is a vanilla furnace block, whose click stays the mod's own.
                if (kind != ModFurnace.BRICK) {
                    world.use(POS, new ItemStack(Items.FLINT_AND_STEEL), ItemStack.EMPTY);
                    assertFalse(world.isLit(POS), kind.name());
                }
                world.tick(1);
                assertTrue(world.isLit(POS), kind.name());
            }
        }
    }
}
