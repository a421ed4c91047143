package net.stirdrem.overgeared.block;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.stirdrem.overgeared.block.custom.AlloySmelterBlock;
import net.stirdrem.overgeared.block.custom.CastFurnaceBlock;
import net.stirdrem.overgeared.block.custom.NetherAlloySmelterBlock;
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.CastingSmelterBlockEntity;
import net.stirdrem.overgeared.block.entity.NetherAlloySmelterBlockEntity;

/** Stand-in for Overgeared's registrations: the alloy, nether alloy and casting smelters (blocks and block entities), registered on first use. */
public final class ModBlocks {
    public static final Block ALLOY_SMELTER = block("alloy_smelter", new AlloySmelterBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block NETHER_ALLOY_SMELTER = block("nether_alloy_smelter", new NetherAlloySmelterBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block CAST_FURNACE = block("cast_furnace", new CastFurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final BlockEntityType<AlloySmelterBlockEntity> ALLOY_SMELTER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            "overgeared:alloy_smelter", new BlockEntityType<>(AlloySmelterBlockEntity::new, Set.of(ALLOY_SMELTER)));
    public static final BlockEntityType<NetherAlloySmelterBlockEntity> NETHER_ALLOY_SMELTER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            "overgeared:nether_alloy_smelter", new BlockEntityType<>(NetherAlloySmelterBlockEntity::new, Set.of(NETHER_ALLOY_SMELTER)));
    public static final BlockEntityType<CastingSmelterBlockEntity> CASTING_SMELTER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            "overgeared:casting_smelter", new BlockEntityType<>(CastingSmelterBlockEntity::new, Set.of(CAST_FURNACE)));

    private ModBlocks() { }

    private static Block block(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, "overgeared:" + name, block);
    }
}
