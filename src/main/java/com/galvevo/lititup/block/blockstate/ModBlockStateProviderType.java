/*
 * Registers a block state provider type under the lititup namespace, built from
 * RandomAgeBlockProvider's codec, so that provider can be serialized and found by its type.
 */
package com.galvevo.lititup.block.blockstate;

import net.minecraft.core.Registry;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProviderType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockStateProviderType {
    public static final DeferredRegister<BlockStateProviderType<?>> BLOCK_STATE_PROVIDER_TYPES =
            DeferredRegister.create(Registry.f_122846_, "lititup");
    /**
     * RandomAgeBlockProvider returns this entry's value, so that only works once the deferred
     * register has filled it.
     */
    public static final RegistryObject<BlockStateProviderType<RandomAgeBlockProvider>> RANDOM_AGE_PROVIDER =
            BLOCK_STATE_PROVIDER_TYPES.register("random_age_provider", () -> new BlockStateProviderType<>(RandomAgeBlockProvider.CODEC));
}
