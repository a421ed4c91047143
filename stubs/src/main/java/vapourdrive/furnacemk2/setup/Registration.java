package vapourdrive.furnacemk2.setup;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Block;
import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;

/** Stand-in for Furnace Mk2's registrations: the furnace block and its block entity, registered on first use. */
public final class Registration {
    public static final Block FURNACE_MK2 = Registry.register(BuiltInRegistries.BLOCK, "furnacemk2:furnacemk2", new FurnaceMk2Block(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final BlockEntityType<FurnaceMk2Tile> FURNACE_MK2_TILE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "furnacemk2:furnacemk2",
            new BlockEntityType<>(FurnaceMk2Tile::new, Set.of(FURNACE_MK2)));

    private Registration() { }
}
