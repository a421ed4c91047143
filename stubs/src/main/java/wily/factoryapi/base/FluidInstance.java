package wily.factoryapi.base;

/** Stand-in for Factory API's fluid stack: a fluid id and an amount in millibuckets. */
public record FluidInstance(String fluid, long amount) {
    public static final FluidInstance EMPTY = new FluidInstance("minecraft:empty", 0);

    public boolean isEmpty() { return amount <= 0; }

    public long getAmount() { return amount; }

    public FluidInstance withAmount(long newAmount) { return newAmount <= 0 ? EMPTY : new FluidInstance(fluid, newAmount); }
}
