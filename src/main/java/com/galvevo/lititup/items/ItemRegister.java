/*
 * Declares the mod's items in a DeferredRegister under the namespace "lititup". register must be
 * called with the mod event bus for these entries to be created. Only after that does
 * RegistryObject.get(), which the event handlers and mixin use for identity checks, return the
 * item.
 */
package com.galvevo.lititup.items;

import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegister {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "lititup");

    public static final RegistryObject<Item> SWITCHGRASS_FIBER = ITEMS.register("switchgrass_fiber",
            () -> new Item(new Item.Properties()));

    /**
     * An anonymous FlintAndSteelItem subclass with m_41503_(5) applied; other code recognises it
     * by comparing against SPARKLING_FLINT.get().
     */
    public static final RegistryObject<Item> SPARKLING_FLINT = ITEMS.register("sparkling_flint",
            () -> new FlintAndSteelItem(new Item.Properties().m_41503_(5)) {
            });



    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }

}
