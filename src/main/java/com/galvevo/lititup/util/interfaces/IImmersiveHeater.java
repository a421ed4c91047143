/*
 * Getter and setter for whether something is heated by a furnace heater.
 */
package com.galvevo.lititup.util.interfaces;

public interface IImmersiveHeater {

    void setHeatedByFurnaceHeater(boolean heated);

    boolean isHeatedByFurnaceHeater();

}
