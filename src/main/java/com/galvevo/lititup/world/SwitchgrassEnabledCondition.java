/*
 * Load condition that passes only while switchgrass spawning is enabled in the configuration. The
 * static initializer adds the unit codec to a deferred register for condition serializers when the
 * class is first used, and register(bus) attaches that register to the given event bus.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.ModConfiguration;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class SwitchgrassEnabledCondition implements ICondition {
    public static final MapCodec<SwitchgrassEnabledCondition> CODEC =
            MapCodec.unit(new SwitchgrassEnabledCondition());

    private static final DeferredRegister<MapCodec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(NeoForgeRegistries.CONDITION_SERIALIZERS, "lititup");

    static {
        CONDITIONS.register("switchgrass_enabled", () -> CODEC);
    }

    @Override
    public boolean test(IContext context) {
        // The configuration value is read on each test, so the result follows whatever value is
        // set when the condition is evaluated.
        return ModConfiguration.SWITCHGRASS_SPAWN.get();
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    public static void register(IEventBus bus) {
        CONDITIONS.register(bus);
    }
}
