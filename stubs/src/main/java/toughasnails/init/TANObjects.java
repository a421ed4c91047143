package toughasnails.init;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import toughasnails.block.WaterPurifierBlock;
import toughasnails.block.entity.WaterPurifierBlockEntity;

/** Stand-in for Tough As Nails' registrations: the water purifier (block and block entity) and the water bottles it purifies, registered on first use. */
public final class TANObjects {
    /**
     * A plain Item here, so the bottle cannot be drunk, unlike Tough As Nails, where dirty water
     * bottles can be drunk.
     */
    public static final Item DIRTY_WATER_BOTTLE = Registry.register(BuiltInRegistries.ITEM, "toughasnails:dirty_water_bottle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item PURIFIED_WATER_BOTTLE = Registry.register(BuiltInRegistries.ITEM, "toughasnails:purified_water_bottle", new Item(new Item.Properties().stacksTo(1)));
    public static final Block WATER_PURIFIER = Registry.register(BuiltInRegistries.BLOCK, "toughasnails:water_purifier", new WaterPurifierBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final BlockEntityType<WaterPurifierBlockEntity> WATER_PURIFIER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "toughasnails:water_purifier",
            new BlockEntityType<>(WaterPurifierBlockEntity::new, Set.of(WATER_PURIFIER)));

    private TANObjects() { }
}
