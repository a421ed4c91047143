package de.cech12.brickfurnace.init;

import java.util.Set;

import de.cech12.brickfurnace.block.BrickFurnaceBlock;
import de.cech12.brickfurnace.blockentity.BrickFurnaceBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Brick Furnace's registrations: the brick furnace block and block entity, registered on first use. */
public final class ModBlocks {
    public static final Block BRICK_FURNACE = Registry.register(BuiltInRegistries.BLOCK, "brickfurnace:brick_furnace", new BrickFurnaceBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final BlockEntityType<BrickFurnaceBlockEntity> BRICK_FURNACE_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "brickfurnace:brick_furnace",
            new BlockEntityType<>(BrickFurnaceBlockEntity::new, Set.of(BRICK_FURNACE)));

    private ModBlocks() { }
}
