package net.minecraft.world.inventory;

/** Stand-in for Minecraft's container data: a few int values a block entity exposes by index. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
