package com.galvevo.lititup.util;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Static checks of a block's surroundings. Each method returns false for a null world or position
 * instead of throwing.
 */
public class EnvironmentCheck {

    /**
     * @param world The world the block is in.
     * @param pos   The furnace block's position.
     * @return True if the block below matches any configured heat source block.
     */
    public static boolean isHeatSourceBelow(Level world, BlockPos pos) {
        if (world == null || pos == null)
            return false;
        BlockPos posBelow = pos.below();
        BlockState stateBelow = world.getBlockState(posBelow);
        // The first matching entry wins, and an empty list gives false.
        for (String entry : ModConfiguration.FURNACE_EXECUTOR_BLOCK_LIST.get()) {
            if (matchesConfiguredBlock(entry, stateBelow))
                return true;
        }
        return false;
    }

    /**
     * Checks whether it is raining, the block above can see the sky and the
     * biome there has precipitation.
     * 
     * @param world Current world the block is in.
     * @param pos   Position of the relevant block.
     * @return True, if precipitation falls directly onto the relevant block.
     */
    public static boolean isPrecipitationAbove(Level world, BlockPos pos) {
        // Continue execution if it is raining and the block is in direct sight of
        // precipitation.
        if (world == null || pos == null ||
                !world.isRaining() ||
                !world.canSeeSky(pos.above())) {
            return false;
        }
        Holder<Biome> biomeHolder = world.getBiome(pos.above());
        Biome biome = biomeHolder.value();
        // Snow counts as well as rain; only NONE is rejected. Sky and biome are both read at the
        // block above, not at the block itself.
        return biome.getPrecipitationAt(pos.above()) != Biome.Precipitation.NONE;
    }

    /**
     * Entries look like "namespace:path" with an optional lit part, e.g.
     * "minecraft:campfire:true". Fewer than two parts, or an unregistered id, never match. With
     * four or more parts the lit value is not checked at all.
     */
    private static boolean matchesConfiguredBlock(String configEntry, BlockState state) {
        // Split configured string into parts
        String[] parts = configEntry.split(":");
        if (parts.length < 2)
            return false;

        String namespace = parts[0];
        String path = parts[1];

        // Get registry block
        ResourceLocation blockId = ResourceLocation.fromNamespaceAndPath(namespace, path);
        Block block = BuiltInRegistries.BLOCK.getOptional(blockId).orElse(null);
        if (block == null)
            return false;

        // Check base block match
        if (!state.is(block))
            return false;

        // If configured entry includes ":lit_value", check it
        if (parts.length == 3) {
            // Any text other than "true", ignoring case, means unlit.
            boolean desiredLit = Boolean.parseBoolean(parts[2]);
            Boolean currentLit = getIgnitionValueIfExists(state);
            // If block has no ignition property, treat it as a match
            if (currentLit == null)
                return true;
            return currentLit == desiredLit;
        }

        // If no ":lit_value" in config, accept any lit state
        return true;
    }

    /**
     * Helper that safely reads the lit state if an ignition property exists, else null.
     */
    @Nullable
    private static Boolean getIgnitionValueIfExists(BlockState state) {
        // Look up the block's ignition property
        var prop = SmelterUtil.findIgnitionProperty(state);
        return prop != null ? state.getValue(prop) : null;
    }
}
