package net.minecraft.world.level.biome;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for a few vanilla biomes: rainy plains, a dry desert and snowy plains. */
public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> DESERT = key("desert");
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains");

    private Biomes() { }

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    /** Fills a world's biome registry. */
    public static MappedRegistry<Biome> bootstrap() {
        // Vanilla builds its biomes from worldgen data through a BootstrapContext; here a fresh
        // registry holds only these three.
        MappedRegistry<Biome> registry = new MappedRegistry<>(Registries.BIOME);
        registry.registerEntry(PLAINS, new Biome(true, 0.8F, 0x91BD59));
        registry.registerEntry(DESERT, new Biome(false, 2.0F, 0xBFB755));
        registry.registerEntry(SNOWY_PLAINS, new Biome(true, 0.0F, 0x80B497));
        return registry;
    }
}
