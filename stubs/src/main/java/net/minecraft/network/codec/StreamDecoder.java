package net.minecraft.network.codec;

/** Stand-in for the reading half of a stream codec. */
@FunctionalInterface
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
