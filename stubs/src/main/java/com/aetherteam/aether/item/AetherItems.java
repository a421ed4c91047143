package com.aetherteam.aether.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

/** Stand-in for the Aether's item registrations: an incubator fuel and an egg to incubate, registered on first use. */
public final class AetherItems {
    public static final Item AMBROSIUM_TORCH = Registry.register(BuiltInRegistries.ITEM, "aether:ambrosium_torch", new Item(new Item.Properties()));
    public static final Item BLUE_MOA_EGG = Registry.register(BuiltInRegistries.ITEM, "aether:blue_moa_egg", new Item(new Item.Properties().stacksTo(1)));

    private AetherItems() { }
}
