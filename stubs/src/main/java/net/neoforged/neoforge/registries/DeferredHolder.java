package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for NeoForge's holder of an entry a {@link DeferredRegister} adds; bound once the entry is registered. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @SuppressWarnings("unchecked")
    private Registry<R> registry() { return (Registry<R>) BuiltInRegistries.REGISTRY.get(key.registry()); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the registry up again on every call, whereas NeoForge's holder binds once and
        // keeps the entry it found.
        R value = registry() == null ? null : registry().get(key);
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) value;
    }

    @Override public R value() { return get(); }

    @Override public boolean isBound() { return registry() != null && registry().get(key) != null; }

    public ResourceLocation getId() { return key.location(); }

    public ResourceKey<R> getKey() { return key; }

    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
