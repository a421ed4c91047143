package net.minecraft.network.codec;

/** Stand-in for the writing half of a stream codec. */
@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
