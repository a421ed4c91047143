/*
 * Accessor for the vanilla furnace's quickCheck recipe cache and its litTime, the remaining burn
 * ticks of the current fuel, so other code can match recipes and read the burn state.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AbstractFurnaceBlockEntity.class)
public interface MainAccessor {
    @Accessor("quickCheck")
    RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> getQuickCheck();

    @Accessor("litTime")
    int getLitTime();
}
