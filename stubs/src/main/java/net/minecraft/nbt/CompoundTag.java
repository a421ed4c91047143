package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for an NBT compound: named values, read back with type-checked defaults. */
public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public Set<String> getAllKeys() { return tags.keySet(); }

    public boolean contains(String key) { return tags.containsKey(key); }

    /**
     * An exact id is needed, so 99 matches nothing; Minecraft takes 99 as any numeric tag.
     */
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public Tag get(String key) { return tags.get(key); }

    public Tag put(String key, Tag value) { return tags.put(key, value); }

    public void remove(String key) { tags.remove(key); }

    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }

    public void putByte(String key, byte value) { tags.put(key, new ValueTag(TAG_BYTE, value)); }

    public void putInt(String key, int value) { tags.put(key, new ValueTag(TAG_INT, value)); }

    public void putLong(String key, long value) { tags.put(key, new ValueTag(TAG_LONG, value)); }

    public void putFloat(String key, float value) { tags.put(key, new ValueTag(TAG_FLOAT, value)); }

    public void putDouble(String key, double value) { tags.put(key, new ValueTag(TAG_DOUBLE, value)); }

    public void putString(String key, String value) { tags.put(key, new ValueTag(TAG_STRING, value)); }

    /**
     * Other numeric types read as the default here; Minecraft converts between numeric tags.
     */
    private Object value(String key, byte type) {
        return tags.get(key) instanceof ValueTag v && v.getId() == type ? v.value() : null;
    }

    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public byte getByte(String key) { return value(key, TAG_BYTE) instanceof Byte b ? b : 0; }

    public int getInt(String key) { return value(key, TAG_INT) instanceof Integer i ? i : 0; }

    public long getLong(String key) { return value(key, TAG_LONG) instanceof Long l ? l : 0L; }

    public float getFloat(String key) { return value(key, TAG_FLOAT) instanceof Float f ? f : 0f; }

    public double getDouble(String key) { return value(key, TAG_DOUBLE) instanceof Double d ? d : 0d; }

    public String getString(String key) { return value(key, TAG_STRING) instanceof String s ? s : ""; }

    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * elementType is ignored; Minecraft gives an empty list when a non-empty list holds another
     * type.
     */
    public ListTag getList(String key, int elementType) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }

    public boolean isEmpty() { return tags.isEmpty(); }

    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }

    @Override public int hashCode() { return tags.hashCode(); }

    @Override public String toString() { return tags.toString(); }
}
