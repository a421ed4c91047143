package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Minecraft's registry implementation: entries by key in insertion order, with an
 * optional default value (as a defaulted registry has) and an add callback (as NeoForge's
 * registry callbacks have).
 */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;
    private BiConsumer<ResourceKey<T>, T> onAdd = (k, v) -> { };

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public MappedRegistry<T> onAdd(BiConsumer<ResourceKey<T>, T> callback) {
        this.onAdd = callback;
        return this;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registries never freeze here, so adding entries later still works; Minecraft's registries
     * throw once frozen.
     */
    @Override
    public Holder.Reference<T> registerEntry(ResourceKey<T> entryKey, T value) {
        if (byLocation.containsKey(entryKey.location())) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        Holder.Reference<T> holder = new Holder.Reference<>(entryKey, value);
        byKey.put(entryKey, holder);
        byLocation.put(entryKey.location(), holder);
        byValue.put(value, holder);
        onAdd.accept(entryKey, value);
        return holder;
    }

    @Override public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultId;
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public T get(ResourceLocation id) {
        Holder.Reference<T> holder = id == null ? null : byLocation.get(id);
        if (holder == null && defaultId != null) holder = byLocation.get(defaultId);
        return holder != null ? holder.value() : null;
    }

    @Override public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byLocation.get(id)).map(Holder.Reference::value);
    }

    @Override public T get(ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = byKey.get(entryKey);
        return holder != null ? holder.value() : null;
    }

    @Override public boolean containsKey(ResourceLocation id) { return byLocation.containsKey(id); }

    @Override public Set<ResourceLocation> keySet() { return byLocation.keySet(); }

    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        return byKey.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().value(), (a, b) -> a, LinkedHashMap::new)).entrySet();
    }

    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) { return Optional.ofNullable(byKey.get(entryKey)); }


    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    @Override public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return key; }

            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) { return getHolder(entryKey); }

            @Override public Stream<Holder.Reference<T>> listElements() { return byKey.values().stream(); }
        };
    }

    @Override public Iterator<T> iterator() { return byKey.values().stream().map(Holder.Reference::value).iterator(); }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
