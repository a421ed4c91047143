/*
 * Registers the mod's items in a deferred item registry under the "lititup" namespace. The
 * RegistryObject fields resolve only after register attaches ITEMS to an event bus.
 */
package com.galvevo.lititup.Items;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lititup");

    public static final RegistryObject<Item> SWITCHGRASS_FIBER = ITEMS.register("switchgrass_fiber",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SPARKLING_FLINT = ITEMS.register("sparkling_flint",
            () -> new SparklingFlintItem(new Item.Properties().m_41499_(1)) {});

    /**
     * Must be handed the mod event bus; until then neither RegistryObject holds an item.
     */
    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
