/*
 * Registers the codec for SwitchgrassEnabledCondition as a Forge condition serializer under the id
 * lititup:switchgrass_enabled. Entries wait in a deferred register until register attaches it to
 * the mod event bus.
 */
package com.galvevo.lititup.world;

import com.mojang.serialization.Codec;

import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModConditionsTypes {
    public static final DeferredRegister<Codec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(ForgeRegistries.Keys.CONDITION_SERIALIZERS, "lititup");

    public static final RegistryObject<Codec<SwitchgrassEnabledCondition>> SWITCHGRASS_ENABLED =
            CONDITIONS.register("switchgrass_enabled", () -> SwitchgrassEnabledCondition.CODEC);

    /**
     * Without this call on the mod event bus, the deferred entries are never added to the
     * registry.
     */
    public static void register(final IEventBus modEventBus) {
        CONDITIONS.register(modEventBus);
    }
}
