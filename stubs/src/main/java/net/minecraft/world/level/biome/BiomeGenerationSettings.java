package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

/** Stand-in for a biome's generation settings: its placed features by decoration step. */
public class BiomeGenerationSettings {
    private final Map<GenerationStep.Decoration, List<PlacedFeature>> features = new EnumMap<>(GenerationStep.Decoration.class);

    public List<PlacedFeature> features(GenerationStep.Decoration step) { return features.getOrDefault(step, List.of()); }

    public boolean hasFeature(PlacedFeature feature) { return features.values().stream().anyMatch(step -> step.contains(feature)); }

    /** NeoForge: adds a feature to a step (what biome modifiers do). */
    public void addFeature(GenerationStep.Decoration step, PlacedFeature feature) {
        features.computeIfAbsent(step, s -> new ArrayList<>()).add(feature);
    }
}
