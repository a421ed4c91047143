package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

/** Stand-in for a placement modifier type: the codec that reads the modifier from data. */
@FunctionalInterface
public interface PlacementModifierType<P extends PlacementModifier> {
    MapCodec<P> codec();
}
