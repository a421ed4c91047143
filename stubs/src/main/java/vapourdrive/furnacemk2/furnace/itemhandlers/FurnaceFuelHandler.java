package vapourdrive.furnacemk2.furnace.itemhandlers;

import net.neoforged.neoforge.items.ItemStackHandler;

/** Stand-in for Furnace Mk2's fuel item handler: the furnace's fuel slot. */
public class FurnaceFuelHandler extends ItemStackHandler {
    public FurnaceFuelHandler() {
        super(1);
    }
}
