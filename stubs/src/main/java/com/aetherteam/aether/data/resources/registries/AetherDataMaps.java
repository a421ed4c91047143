package com.aetherteam.aether.data.resources.registries;

import com.aetherteam.aether.item.AetherItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;

/**
 * Stand-in for the Aether's data maps: the incubator fuel burn times by item. The stand-in's data
 * gives the ambrosium torch 500 ticks; a run adds entries with {@link DataMapType#set}.
 */
public final class AetherDataMaps {
    public static final DataMapType<Item, FurnaceFuel> INCUBATOR_FUEL = new DataMapType<>(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("aether", "incubator_fuel"));

    static {
        INCUBATOR_FUEL.set(BuiltInRegistries.ITEM.getResourceKey(AetherItems.AMBROSIUM_TORCH).orElseThrow(), new FurnaceFuel(500));
    }

    private AetherDataMaps() { }
}
