package net.minecraft.world.level.levelgen.placement;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/** Stand-in for a placed feature: a configured feature placed at the positions its modifiers give. */
public record PlacedFeature(ConfiguredFeature<?, ?> feature, List<PlacementModifier> placement) {
    public static final MapCodec<PlacedFeature> CODEC = MapCodec.of(json -> new PlacedFeature(
            RegistryDataLoader.reference(json.get("feature"), "worldgen/configured_feature", ConfiguredFeature.CODEC),
            PlacementModifier.CODEC.decodeList(json.getAsJsonArray("placement"))));

    /** Places the feature from the origin; true when anything was placed. */
    public boolean place(Level level, RandomSource random, BlockPos origin) {
        return placeWithContext(new PlacementContext(level), random, origin);
    }

    /** The same for a feature of a biome, which its biome filter checks for. */
    public boolean placeWithBiomeCheck(Level level, RandomSource random, BlockPos origin) {
        return placeWithContext(new PlacementContext(level, Optional.of(this)), random, origin);
    }

    private boolean placeWithContext(PlacementContext context, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier modifier : placement) positions = positions.flatMap(pos -> modifier.getPositions(context, random, pos));
        boolean placed = false;
        for (BlockPos pos : positions.toList()) placed |= feature.place(context.getLevel(), random, pos);
        return placed;
    }
}
