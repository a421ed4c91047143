package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** Stand-in for a step of a placed feature that maps a position to the positions to place at. */
public abstract class PlacementModifier {
    /** Reads a modifier through the registered placement modifier type its "type" field names. */
    public static final MapCodec<PlacementModifier> CODEC = MapCodec.of(json -> MapCodec.dispatch(json, type -> {
        PlacementModifierType<?> modifierType = BuiltInRegistries.PLACEMENT_MODIFIER_TYPE.get(ResourceLocation.parse(type));
        return modifierType == null ? null : modifierType.codec();
    }));

    public abstract Stream<BlockPos> getPositions(PlacementContext context, RandomSource random, BlockPos pos);

    public abstract PlacementModifierType<?> type();
}
