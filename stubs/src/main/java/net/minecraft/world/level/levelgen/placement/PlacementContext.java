package net.minecraft.world.level.levelgen.placement;

import java.util.Optional;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Stand-in for the context of placing a feature: the level it generates in and, for a biome's
 * placed feature, that feature (the biome filter asks for it).
 */
public class PlacementContext {
    private final Level level;
    private final Optional<PlacedFeature> topFeature;

    public PlacementContext(Level level) {
        this(level, Optional.empty());
    }

    public PlacementContext(Level level, Optional<PlacedFeature> topFeature) {
        this.level = level;
        this.topFeature = topFeature;
    }

    public Level getLevel() { return level; }

    public Optional<PlacedFeature> topFeature() { return topFeature; }

    public int getHeight(Heightmap.Types heightmap, int x, int z) { return level.getHeight(heightmap, x, z); }

    public int getMinBuildHeight() { return level.getMinBuildHeight(); }
}
