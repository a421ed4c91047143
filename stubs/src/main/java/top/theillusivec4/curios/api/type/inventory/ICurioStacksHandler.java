package top.theillusivec4.curios.api.type.inventory;

/** Stand-in for Curios' handler of one slot type (e.g. "lighter"): its stacks and slot count. */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    int getSlots();

    String getIdentifier();
}
