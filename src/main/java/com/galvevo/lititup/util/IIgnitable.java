/*
 * A getter and setter pair for one boolean "ignited by player" flag.
 */
package com.galvevo.lititup.util;

public interface IIgnitable
{
    void setIgnitedByPlayer(boolean ignitedByPlayer);
    boolean isIgnitedByPlayer();

}
