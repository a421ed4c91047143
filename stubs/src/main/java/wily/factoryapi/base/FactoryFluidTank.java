package wily.factoryapi.base;

/** Stand-in for Factory API's fluid tank: one fluid up to a capacity. */
public class FactoryFluidTank {
    private final long capacity;
    private FluidInstance fluid = FluidInstance.EMPTY;

    public FactoryFluidTank(long capacity) {
        this.capacity = capacity;
    }

    public FluidInstance getFluidInstance() { return fluid; }

    public void setFluid(FluidInstance fluid) { this.fluid = fluid; }

    public long getMaxFluid() { return capacity; }

    /** Takes up to the amount out; returns what was (or, with {@code simulate}, would be) taken. */
    public long drain(long amount, boolean simulate) {
        long taken = Math.min(amount, fluid.getAmount());
        if (!simulate) fluid = fluid.withAmount(fluid.getAmount() - taken);
        return taken;
    }
}
