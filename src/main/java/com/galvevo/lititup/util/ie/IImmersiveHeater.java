/*
 * Lets a block entity store and report a furnace-heater heated flag.
 */
package com.galvevo.lititup.util.ie;

public interface IImmersiveHeater {
    void setHeatedByFurnaceHeater(boolean heated);
    boolean isHeatedByFurnaceHeater();
}
