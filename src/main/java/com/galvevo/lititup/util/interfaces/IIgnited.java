/*
 * Declares a single boolean flag that implementers store through the setter and return from the
 * getter.
 */
package com.galvevo.lititup.util.interfaces;

public interface IIgnited {
    void setIgnitedByPlayer(boolean ignited);

    boolean isIgnitedByPlayer();
}
