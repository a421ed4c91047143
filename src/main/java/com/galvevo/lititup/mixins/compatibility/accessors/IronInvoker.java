/*
 * Exposes the private recipe lookup of the iron furnace base block entity through a cast to this
 * interface.
 */
package com.galvevo.lititup.mixins.compatibility.accessors;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(BlockIronFurnaceTileBase.class)
public interface IronInvoker {
    /**
     * Calls the target's one-argument getRecipe with the given stack.
     */
    @Invoker("getRecipe")
    Optional<AbstractCookingRecipe> invokeGetRecipe(ItemStack stack);
}
