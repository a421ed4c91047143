/*
 * Filters placement positions for switchgrass by the mod configuration: nothing is placed while
 * spawning is disabled, and otherwise the origin survives with a one-in-rarity chance. The filter
 * holds no state, so one shared instance backs a unit codec, and type() reads the holder that
 * ModPlacementModifierTypes.register() sets.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.ModConfiguration;
import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementContext;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;

import org.jetbrains.annotations.NotNull;

public final class ConfigRarityFilter extends PlacementModifier {
    public static final ConfigRarityFilter INSTANCE = new ConfigRarityFilter();
    public static final MapCodec<ConfigRarityFilter> CODEC =
        MapCodec.unit(ConfigRarityFilter.INSTANCE);

    @Override
    public @NotNull Stream<BlockPos> getPositions(
        @NotNull PlacementContext ctx,
        @NotNull RandomSource random,
        @NotNull BlockPos origin
    ) {
        if (!ModConfiguration.SWITCHGRASS_SPAWN.get()) {
            return Stream.empty();
        }
        // Keep the origin with a one-in-rarity chance
        final int rarity = Math.max(1, ModConfiguration.SWITCHGRASS_SPAWN_RARITY.get());
        // The clamp keeps the bound for nextInt positive, so a rarity of 0 becomes 1 and every
        // origin is kept, while a rarity of 8 keeps about one origin in eight.
        return random.nextInt(rarity) == 0 ? Stream.of(origin) : Stream.empty();
    }

    @Override
    public @NotNull PlacementModifierType<?> type() {
        return ModPlacementModifierTypes.CONFIG_RARITY_FILTER.get();
    }
}
