package net.minecraft.nbt;

/** Stand-in for the plain NBT values (numbers and strings) a compound holds. */
record ValueTag(byte getId, Object value) implements Tag {
    @Override public Tag copy() { return this; }
}
