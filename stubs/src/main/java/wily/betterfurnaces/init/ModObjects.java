package wily.betterfurnaces.init;

import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.blocks.SmeltingBlock;
import wily.betterfurnaces.items.UpgradeItem;
import wily.factoryapi.ItemContainerPlatform;

/**
 * Stand-in for Better Furnaces' registrations: an iron furnace (block and block entity) and the
 * storage, generator, energy and liquid fuel upgrades, registered on first use. The generator
 * upgrade holds fluid.
 */
public final class ModObjects {
    public static final Block IRON_FURNACE = Registry.register(BuiltInRegistries.BLOCK, "betterfurnacesreforged:iron_furnace", new SmeltingBlock(BlockBehaviour.Properties.of().strength(5.0F)));
    public static final BlockEntityType<SmeltingBlockEntity> IRON_FURNACE_TILE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "betterfurnacesreforged:iron_furnace",
            new BlockEntityType<>(SmeltingBlockEntity::new, Set.of(IRON_FURNACE)));
    public static final Supplier<UpgradeItem> STORAGE = upgrade("storage_upgrade", UpgradeItem.Type.STORAGE);
    public static final Supplier<UpgradeItem> GENERATOR = upgrade("generator_upgrade", UpgradeItem.Type.GENERATOR);
    public static final Supplier<UpgradeItem> ENERGY = upgrade("energy_upgrade", UpgradeItem.Type.ENERGY);
    public static final Supplier<UpgradeItem> LIQUID = upgrade("liquid_fuel_upgrade", UpgradeItem.Type.LIQUID);

    static {
        ItemContainerPlatform.registerFluidContainer(GENERATOR.get());
    }

    private ModObjects() { }

    private static Supplier<UpgradeItem> upgrade(String name, UpgradeItem.Type type) {
        UpgradeItem item = Registry.register(BuiltInRegistries.ITEM, "betterfurnacesreforged:" + name, new UpgradeItem(new Item.Properties().stacksTo(1), type));
        return () -> item;
    }
}
