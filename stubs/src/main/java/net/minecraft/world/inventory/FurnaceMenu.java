package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for the vanilla furnace menu. */
public class FurnaceMenu extends AbstractFurnaceMenu {
    public FurnaceMenu(int containerId, Inventory playerInventory, Container container) {
        // Unlike Minecraft's furnace menu, this adds no slots.
        super(containerId, playerInventory, container);
    }
}
