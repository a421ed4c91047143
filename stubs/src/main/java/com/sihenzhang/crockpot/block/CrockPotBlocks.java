/*
 * Registers both straight into the built-in registries when the class first loads.
 */
package com.sihenzhang.crockpot.block;

import java.util.Set;

import com.sihenzhang.crockpot.block.entity.CrockPotBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Stand-in for Crock Pot's registrations: the crock pot block and block entity, registered on first use. */
public final class CrockPotBlocks {
    public static final Block CROCK_POT = Registry.register(BuiltInRegistries.BLOCK, "crockpot:crock_pot", new CrockPotBlock(BlockBehaviour.Properties.of().strength(1.5F)));
    public static final BlockEntityType<CrockPotBlockEntity> CROCK_POT_BLOCK_ENTITY = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "crockpot:crock_pot",
            new BlockEntityType<>(CrockPotBlockEntity::new, Set.of(CROCK_POT)));

    private CrockPotBlocks() { }
}
