package ironfurnaces.init;

import java.util.Set;

import ironfurnaces.blocks.furnaces.BlockIronFurnace;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTile;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Iron Furnaces' registrations: the iron furnace, its block entity and the generator (blue) augment, registered on first use. */
public final class Registration {
    public static final Block IRON_FURNACE = Registry.register(BuiltInRegistries.BLOCK, "ironfurnaces:iron_furnace", new BlockIronFurnace(BlockBehaviour.Properties.of().strength(5.0F)));
    public static final BlockEntityType<BlockIronFurnaceTile> IRON_FURNACE_TILE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "ironfurnaces:iron_furnace",
            new BlockEntityType<>(BlockIronFurnaceTile::new, Set.of(IRON_FURNACE)));
    public static final Item GENERATOR_AUGMENT = Registry.register(BuiltInRegistries.ITEM, "ironfurnaces:augment_generator", new Item(new Item.Properties().stacksTo(1)));

    private Registration() { }
}
