package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Stand-in for a biome: its precipitation, temperature and grass colour. */
public class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;
    private final int grassColor;
    private final BiomeGenerationSettings generationSettings = new BiomeGenerationSettings();

    public Biome(boolean hasPrecipitation, float temperature, int grassColor) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.grassColor = grassColor;
    }

    public boolean hasPrecipitation() { return hasPrecipitation; }

    public float getBaseTemperature() { return temperature; }

    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!hasPrecipitation) return Precipitation.NONE;
        // Ignores the position, unlike vanilla, which adjusts the temperature for height before
        // the 0.15 snow test.
        return temperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public int getGrassColor(double x, double z) { return grassColor; }

    public BiomeGenerationSettings getGenerationSettings() { return generationSettings; }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
