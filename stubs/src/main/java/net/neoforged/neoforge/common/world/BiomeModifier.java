package net.neoforged.neoforge.common.world;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** Stand-in for NeoForge's biome modifier: a change data makes to biomes. Only "neoforge:add_features". */
public interface BiomeModifier {
    MapCodec<BiomeModifier> CODEC = MapCodec.of(json -> MapCodec.dispatch(json,
            type -> ResourceLocation.parse(type).equals(ResourceLocation.fromNamespaceAndPath("neoforge", "add_features")) ? BiomeModifiers.AddFeaturesBiomeModifier.CODEC : null));

    void modify(Holder<Biome> biome);
}
