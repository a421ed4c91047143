/*
 * Accessor exposing the incubator's quickCheck, the cached lookup of incubation recipes by a
 * single input item, so recipes can be matched the way the incubator itself matches them.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import com.aetherteam.aether.blockentity.IncubatorBlockEntity;
import com.aetherteam.aether.recipe.recipes.item.IncubationRecipe;

import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = IncubatorBlockEntity.class)
public interface AetherIncubatorAccessor {

    @Accessor("quickCheck")
    RecipeManager.CachedCheck<SingleRecipeInput, IncubationRecipe> getQuickCheck();
}
