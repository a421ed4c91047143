package com.aetherteam.aether.block;

import java.util.Set;

import com.aetherteam.aether.block.utility.FreezerBlock;
import com.aetherteam.aether.block.utility.IncubatorBlock;
import com.aetherteam.aether.blockentity.FreezerBlockEntity;
import com.aetherteam.aether.blockentity.IncubatorBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for the Aether's block and block entity registrations (freezer, incubator), registered on first use. */
public final class AetherBlocks {
    /**
     * Plain values written straight into the built-in registries, unlike the real mod, which
     * declares deferred holders that are filled in during its registration.
     */
    public static final Block FREEZER = Registry.register(BuiltInRegistries.BLOCK, "aether:freezer", new FreezerBlock(BlockBehaviour.Properties.of().strength(2.5F)));
    public static final Block INCUBATOR = Registry.register(BuiltInRegistries.BLOCK, "aether:incubator", new IncubatorBlock(BlockBehaviour.Properties.of().strength(2.5F)));
    public static final BlockEntityType<FreezerBlockEntity> FREEZER_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "aether:freezer",
            new BlockEntityType<>(FreezerBlockEntity::new, Set.of(FREEZER)));
    public static final BlockEntityType<IncubatorBlockEntity> INCUBATOR_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "aether:incubator",
            new BlockEntityType<>(IncubatorBlockEntity::new, Set.of(INCUBATOR)));

    private AetherBlocks() { }
}
