package net.minecraft.world.inventory;

/** Stand-in for the server-and-client half of an open container screen; here only its id. */
public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
