/*
 * Registers the placement modifier type for ConfigRarityFilter under the name
 * config_rarity_filter. CONFIG_RARITY_FILTER stays null until register() runs, and
 * ConfigRarityFilter.type() reads it, so register() must run first.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.LitItUp;

import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class ModPlacementModifierTypes {
    public static DeferredHolder<PlacementModifierType<?>, PlacementModifierType<ConfigRarityFilter>> CONFIG_RARITY_FILTER;

    public static void register() {
        CONFIG_RARITY_FILTER =
            LitItUp.REGISTRATION_HELPER.registerPlacementModifierType(
                "config_rarity_filter",
                () -> ConfigRarityFilter.CODEC
            );
    }
}
