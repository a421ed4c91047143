package wily.betterfurnaces.items;

import net.minecraft.world.item.Item;

/** Stand-in for Better Furnaces' upgrade item: an item for a furnace's upgrade slots, of one upgrade type. */
public class UpgradeItem extends Item {
    public final Type upgradeType;

    public UpgradeItem(Properties properties, Type upgradeType) {
        super(properties);
        this.upgradeType = upgradeType;
    }

    public enum Type {
        STORAGE,
        GENERATOR,
        ENERGY,
        LIQUID
    }
}
