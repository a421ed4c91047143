/*
 * Invoker that calls the Iron Furnaces tile's getRecipeNonCached, so a stack's cooking recipe can
 * be looked up directly, without the tile's recipe cache.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = BlockIronFurnaceTileBase.class)
public interface IronInvoker {
    @Invoker("getRecipeNonCached")
    RecipeHolder<? extends AbstractCookingRecipe> invokeGetRecipe(ItemStack stack);
}
