package net.neoforged.neoforge.common.world;

import java.util.List;
import java.util.Locale;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** Stand-in for NeoForge's built-in biome modifiers: adding features. */
public final class BiomeModifiers {
    private BiomeModifiers() { }

    /** Adds placed features to a decoration step of the listed biomes. */
    public record AddFeaturesBiomeModifier(List<ResourceLocation> biomes, List<PlacedFeature> features, GenerationStep.Decoration step) implements BiomeModifier {
        public static final MapCodec<AddFeaturesBiomeModifier> CODEC = MapCodec.of(json -> new AddFeaturesBiomeModifier(
                RegistryDataLoader.ids(json.get("biomes"), "worldgen/biome"),
                RegistryDataLoader.ids(json.get("features"), "worldgen/placed_feature").stream()
                        .map(id -> RegistryDataLoader.load("worldgen/placed_feature", id, PlacedFeature.CODEC)).toList(),
                GenerationStep.Decoration.valueOf(json.get("step").getAsString().toUpperCase(Locale.ROOT))));

        @Override
        public void modify(Holder<Biome> biome) {
            // Biomes match by listed id here, and features go straight into the biome's settings;
            // NeoForge's modifier takes holder sets and adds through a biome builder.
            if (biome.unwrapKey().map(key -> biomes.contains(key.location())).orElse(false)) {
                features.forEach(feature -> biome.value().getGenerationSettings().addFeature(step, feature));
            }
        }
    }
}
