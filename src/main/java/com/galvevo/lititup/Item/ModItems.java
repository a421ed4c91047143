/*
 * Creates the mod's three item holders through LitItUp.REGISTRATION_HELPER; the fields stay null
 * until register() runs, so any code that reads them must run after that call.
 */
package com.galvevo.lititup.Item;

import com.galvevo.lititup.Item.items.FuelItem;
import com.galvevo.lititup.Item.items.GoldenLighterItem;
import com.galvevo.lititup.Item.items.SparklingFlintItem;
import com.galvevo.lititup.LitItUp;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ModItems {
    public static DeferredHolder<Item, ? extends Item> SWITCHGRASS_FIBER;
    public static DeferredHolder<Item, ? extends Item> SPARKLING_FLINT;
    public static DeferredHolder<Item, ? extends Item> GOLDEN_LIGHTER;

    public static void register() {
        SWITCHGRASS_FIBER = LitItUp.REGISTRATION_HELPER.registerItem("switchgrass_fiber",
                () -> new FuelItem(new Item.Properties(), 100));
        // durability(1) makes the flint damageable, but the maximum damage it reports comes from
        // SparklingFlintItem's configured getMaxDamage override.
        SPARKLING_FLINT = LitItUp.REGISTRATION_HELPER.registerItem("sparkling_flint",
                () -> new SparklingFlintItem(new Item.Properties().durability(1)));

        // Rare rarity with 1024 uses, repairable with gold ingots through GoldenLighterItem.
        GOLDEN_LIGHTER = LitItUp.REGISTRATION_HELPER.registerItem("golden_lighter",
                () -> new GoldenLighterItem(new Item.Properties().rarity(Rarity.RARE).durability(1024)));
    }
}
