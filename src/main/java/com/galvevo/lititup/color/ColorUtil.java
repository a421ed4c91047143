package com.galvevo.lititup.color;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.world.level.BlockAndTintGetter;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Switchgrass tints: the biome grass colour pushed toward yellow by the blend settings of
 * ModClientConfiguration. Every result is opaque ARGB.
 */
@OnlyIn(Dist.CLIENT)
public final class ColorUtil {
    /** The colour a blend of 1.0 reaches: a bright straw yellow. */
    private static final int BRIGHT_YELLOW = 0xFFDD40;
    /** The plains grass colour, used when there is no level to sample. */
    private static final int DEFAULT_GRASS_COLOR = 0x91BD59;
    /** The config bounds of Color_Blend_Block and Color_Blend_Item. */
    private static final float MAX_BLEND = 2.0F;
    /** Item tints average the columns up to this many blocks away, a 5 by 5 square. */
    private static final int SMOOTH_RADIUS = 2;

    private ColorUtil() {
    }

    /**
     * Block tint: the grass colour at the block, blended toward yellow.
     */
    public static int getBaseTintedColor(BlockAndTintGetter world, BlockPos pos, float blend) {
        return blendTowardYellow(BiomeColors.getAverageGrassColor(world, pos), blend);
    }

    /**
     * Item tint: the grass colour averaged over the columns around the position (the player's),
     * blended toward yellow. Averaging keeps the item from changing colour at each biome border.
     */
    public static int getSmoothGrassColor(ClientLevel world, BlockPos center, float blend) {
        if (world == null || center == null) {
            return blendTowardYellow(DEFAULT_GRASS_COLOR, blend);
        }
        int red = 0;
        int green = 0;
        int blue = 0;
        int count = 0;
        for (int dx = -SMOOTH_RADIUS; dx <= SMOOTH_RADIUS; dx++) {
            for (int dz = -SMOOTH_RADIUS; dz <= SMOOTH_RADIUS; dz++) {
                int color = BiomeColors.getAverageGrassColor(world, center.offset(dx, 0, dz));
                red += FastColor.ARGB32.red(color);
                green += FastColor.ARGB32.green(color);
                blue += FastColor.ARGB32.blue(color);
                count++;
            }
        }
        // Rounded to the nearest value rather than cut down.
        int average = FastColor.ARGB32.color((red + count / 2) / count, (green + count / 2) / count, (blue + count / 2) / count);
        return blendTowardYellow(average, blend);
    }

    /**
     * 0 keeps the grass colour and 1 reaches BRIGHT_YELLOW. Above 1 each channel keeps moving the
     * same way past yellow, clamped to 0..255, so 2 gives a stronger, more saturated yellow.
     * The blend is clamped to 0..2, and NaN counts as 0.
     */
    private static int blendTowardYellow(int grassColor, float blend) {
        float t = Float.isNaN(blend) ? 0.0F : Mth.clamp(blend, 0.0F, MAX_BLEND);
        int red = blendChannel(FastColor.ARGB32.red(grassColor), FastColor.ARGB32.red(BRIGHT_YELLOW), t);
        int green = blendChannel(FastColor.ARGB32.green(grassColor), FastColor.ARGB32.green(BRIGHT_YELLOW), t);
        int blue = blendChannel(FastColor.ARGB32.blue(grassColor), FastColor.ARGB32.blue(BRIGHT_YELLOW), t);
        return FastColor.ARGB32.color(255, red, green, blue);
    }

    private static int blendChannel(int from, int to, float t) {
        return Mth.clamp(Math.round(from + (to - from) * t), 0, 255);
    }
}
