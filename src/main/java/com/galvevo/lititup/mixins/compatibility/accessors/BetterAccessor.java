/*
 * Lets other code call the smelting block entity's private recipe lookup by casting the entity to
 * this interface.
 */
package com.galvevo.lititup.mixins.compatibility.accessors;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;

@Mixin(SmeltingBlockEntity.class)
public interface BetterAccessor {
    /**
     * Mixin passes the stack and recipe type straight to the target's own getRecipe and returns
     * its result as it is.
     */
    @Invoker("getRecipe")
    Optional<AbstractCookingRecipe> invokeGetRecipe(ItemStack itemStack, RecipeType<? extends AbstractCookingRecipe> recipeType);
}
