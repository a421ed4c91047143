package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for the furnace menus (furnace, smoker, blast furnace): the player's inventory and the furnace's slots. */
public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected final Inventory playerInventory;
    protected final Container container;

    protected AbstractFurnaceMenu(int containerId, Inventory playerInventory, Container container) {
        super(containerId);
        this.playerInventory = playerInventory;
        this.container = container;
    }
}
