package vapourdrive.furnacemk2.furnace.itemhandlers;

import net.neoforged.neoforge.items.ItemStackHandler;

/** Stand-in for Furnace Mk2's ingredient item handler: the furnace's ingredient slot. */
public class FurnaceIngredientHandler extends ItemStackHandler {
    public FurnaceIngredientHandler() {
        super(1);
    }
}
