/*
 * Reads and writes the ignited-by-player flag from and to a CompoundTag.
 */
package com.galvevo.lititup.util.interfaces;

import net.minecraft.nbt.CompoundTag;

public interface IIgnitedNbt {
    void readIgnitedByPlayer(CompoundTag compound);
    void writeIgnitedByPlayer(CompoundTag compound);
}
