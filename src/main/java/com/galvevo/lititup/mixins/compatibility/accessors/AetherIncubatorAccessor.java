/*
 * Exposes the Aether incubator's private recipe cache, which code reaches by casting an incubator
 * block entity to this interface.
 */
package com.galvevo.lititup.mixins.compatibility.accessors;

import com.aetherteam.aether.blockentity.IncubatorBlockEntity;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(IncubatorBlockEntity.class)
public interface AetherIncubatorAccessor {
        /**
         * Mixin binds this getter to the field named here, so the string must match that field
         * exactly.
         */
        @Accessor("quickCheck")
        RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> getQuickCheck();
}
