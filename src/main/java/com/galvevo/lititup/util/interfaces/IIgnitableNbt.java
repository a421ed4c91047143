/*
 * Reads and writes the ignited-by-player state to a CompoundTag for saving.
 */
package com.galvevo.lititup.util.interfaces;

import net.minecraft.nbt.CompoundTag;

public interface IIgnitableNbt {
    void readIgnitedByPlayer(CompoundTag compound);
    void writeIgnitedByPlayer(CompoundTag compound);
}
