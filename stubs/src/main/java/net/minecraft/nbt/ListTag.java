package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in for an NBT list. */
public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * Mixed element types are accepted; Minecraft's ListTag refuses them.
     */
    @Override public byte getId() { return TAG_LIST; }

    public CompoundTag getCompound(int index) {
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) copy.add(tag.copy());
        return copy;
    }
}
