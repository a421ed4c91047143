package net.neoforged.neoforge.registries.datamaps;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for NeoForge's data map: a value per registry entry, filled from the game's data. */
public final class DataMapType<R, T> {
    private final ResourceKey<Registry<R>> registryKey;
    private final ResourceLocation id;
    private final Map<ResourceKey<R>, T> values = new HashMap<>();

    public DataMapType(ResourceKey<Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceKey<Registry<R>> registryKey() { return registryKey; }

    public ResourceLocation id() { return id; }

    public T get(ResourceKey<R> key) { return values.get(key); }

    /** Host stand-in: sets the value for an entry, as the data files would. */
    public void set(ResourceKey<R> key, T value) { values.put(key, value); }
}
