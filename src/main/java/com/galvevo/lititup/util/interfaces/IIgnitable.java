/*
 * Accessors for a flag recording whether something was ignited by a player.
 */
package com.galvevo.lititup.util.interfaces;

public interface IIgnitable {

    void setIgnitedByPlayer(boolean ignitedByPlayer);
    boolean isIgnitedByPlayer();

}
