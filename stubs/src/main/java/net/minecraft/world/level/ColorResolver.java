package net.minecraft.world.level;

import net.minecraft.world.level.biome.Biome;

/** Stand-in for a biome colour lookup (grass, foliage, water). */
@FunctionalInterface
public interface ColorResolver {
    int getColor(Biome biome, double x, double z);
}
