package top.theillusivec4.curios.api.type.inventory;

import net.neoforged.neoforge.items.IItemHandlerModifiable;

/** Stand-in for Curios' stack handler of one slot type: the stacks worn in those slots. */
public interface IDynamicStackHandler extends IItemHandlerModifiable {
}
