package vectorwing.farmersdelight.common.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vectorwing.farmersdelight.common.block.StoveBlock;

/** Stand-in for Farmer's Delight's block registrations: the stove, registered on first use. */
public final class ModBlocks {
    public static final Block STOVE = Registry.register(BuiltInRegistries.BLOCK, "farmersdelight:stove", new StoveBlock(BlockBehaviour.Properties.of().strength(0.5F)));

    private ModBlocks() { }
}
