package vapourdrive.furnacemk2.furnace.itemhandlers;

import net.neoforged.neoforge.items.ItemStackHandler;

/** Stand-in for Furnace Mk2's output item handler: the furnace's output slot. */
public class FurnaceOutputHandler extends ItemStackHandler {
    public FurnaceOutputHandler() {
        super(1);
    }
}
