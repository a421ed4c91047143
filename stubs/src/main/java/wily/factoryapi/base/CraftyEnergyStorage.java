/*
 * Holds an energy count that setEnergyStored clamps to between zero and the capacity.
 */
package wily.factoryapi.base;

/** Stand-in for Factory API's energy storage: an amount of energy up to a capacity. */
public class CraftyEnergyStorage {
    private final int capacity;
    private int energy;

    public CraftyEnergyStorage(int capacity) {
        this.capacity = capacity;
    }

    public int getEnergyStored() { return energy; }

    public int getMaxEnergyStored() { return capacity; }

    public void setEnergyStored(int energy) { this.energy = Math.max(0, Math.min(capacity, energy)); }

    public int receiveEnergy(int amount, boolean simulate) {
        int received = Math.min(amount, capacity - energy);
        if (!simulate) energy += received;
        return received;
    }

    public int consumeEnergy(int amount, boolean simulate) {
        int consumed = Math.min(amount, energy);
        if (!simulate) energy -= consumed;
        return consumed;
    }
}
