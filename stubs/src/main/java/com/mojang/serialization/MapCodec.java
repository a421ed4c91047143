package com.mojang.serialization;

import java.util.function.Supplier;

/** Stand-in for DataFixerUpper's map codec: only the unit codec, which always gives the same value. */
public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            @Override public A decode() { return value.get(); }
        };
    }

    /** The value this codec reads, whatever the data holds. */
    public abstract A decode();
}
