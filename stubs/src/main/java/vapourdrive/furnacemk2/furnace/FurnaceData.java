package vapourdrive.furnacemk2.furnace;

import net.minecraft.world.inventory.ContainerData;

/** Stand-in for Furnace Mk2's furnace data: stored fuel and cook progress, by name. */
public class FurnaceData implements ContainerData {
    private final int[] values = new int[Data.values().length];

    public enum Data {
        FUEL,
        COOK_PROGRESS,
        COOK_MAX
    }

    public int get(Data data) { return values[data.ordinal()]; }

    public void set(Data data, int value) { values[data.ordinal()] = value; }

    @Override public int get(int index) { return values[index]; }

    @Override public void set(int index, int value) { values[index] = value; }

    @Override public int getCount() { return values.length; }
}
