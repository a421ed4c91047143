package blusunrize.immersiveengineering.common.register;

import blusunrize.immersiveengineering.common.blocks.metal.FurnaceHeaterBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Immersive Engineering's block registrations: the furnace heater, registered on first use. */
public final class IEBlocks {
    public static final Block FURNACE_HEATER = Registry.register(BuiltInRegistries.BLOCK, "immersiveengineering:furnace_heater",
            new FurnaceHeaterBlock(BlockBehaviour.Properties.of().strength(3.0F)));

    private IEBlocks() { }
}
