package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

/** Stand-in for a loot number (rolls, counts). */
public interface NumberProvider {
    float getFloat(RandomSource random);

    default int getInt(RandomSource random) { return Math.round(getFloat(random)); }
}
