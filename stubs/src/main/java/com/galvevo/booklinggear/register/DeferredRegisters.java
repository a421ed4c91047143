package com.galvevo.booklinggear.register;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Stand-in for Bookling Gear's register set, written from Lit It Up's calls: one
 * {@link DeferredRegister} per registry for one mod id, all hooked to the mod bus at once.
 */
public class DeferredRegisters {
    private final String modId;
    private final Map<ResourceKey<? extends Registry<?>>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    public DeferredRegisters(String modId) {
        this.modId = modId;
    }

    @SuppressWarnings("unchecked")
    public <T> DeferredRegister<T> get(ResourceKey<? extends Registry<T>> registryKey) {
        return (DeferredRegister<T>) registers.computeIfAbsent(registryKey, key -> DeferredRegister.create(registryKey, modId));
    }

    public void register(IEventBus bus) {
        registers.values().forEach(register -> register.register(bus));
    }

    public String getModId() { return modId; }
}
