package net.minecraft.network;

import java.io.ByteArrayOutputStream;

/** Stand-in for Minecraft's packet buffer: a growable byte buffer with a read position. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] readable;
    private int readIndex;

    public FriendlyByteBuf writeByte(int value) {
        out.write(value);
        readable = null;
        return this;
    }

    public byte readByte() {
        if (readable == null) readable = out.toByteArray();
        if (readIndex >= readable.length) throw new IndexOutOfBoundsException("readerIndex(" + readIndex + ") exceeds writerIndex(" + readable.length + ")");
        return readable[readIndex++];
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | readByte() & 255;
        return value;
    }

    public int readableBytes() {
        if (readable == null) readable = out.toByteArray();
        return readable.length - readIndex;
    }
}
