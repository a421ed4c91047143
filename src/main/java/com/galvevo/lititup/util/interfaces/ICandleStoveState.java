/*
 * Exposes whether a candle stove is currently burning, through isCandleStoveBurning.
 */
package com.galvevo.lititup.util.interfaces;

public interface ICandleStoveState {
    boolean isCandleStoveBurning();
}
