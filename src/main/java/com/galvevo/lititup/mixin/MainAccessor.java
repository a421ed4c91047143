/*
 * Exposes the quickCheck field of AbstractFurnaceBlockEntity, its cached cooking-recipe lookup for
 * a single input item, to other code.
 */
package com.galvevo.lititup.mixin;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface MainAccessor
{
	/**
	 * Mixin generates this getter, so the string must match the target field's name.
	 */
	@Accessor("quickCheck") 
	RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> getQuickCheck();
}
