/*
 * Contract for objects that hold a boolean "heated by furnace heater" flag and save or load it
 * through NBT CompoundTags.
 */
package com.galvevo.lititup.util;

import net.minecraft.nbt.CompoundTag;

public interface IHeatedByFurnaceHeater {
    void setHeatedByFurnaceHeater(boolean heated);
    boolean isHeatedByFurnaceHeater();

    void readHeatedByFurnaceHeater(CompoundTag tag);
    CompoundTag writeHeatedByFurnaceHeater(CompoundTag tag);
}
