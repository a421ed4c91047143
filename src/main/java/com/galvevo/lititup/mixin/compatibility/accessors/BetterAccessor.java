/*
 * Invoker interface on the Better Furnaces smelting block entity. It lets callers find the cooking
 * recipe for a stack and recipe type, and compute that recipe's output, through the entity's own
 * methods instead of repeating their logic.
 */
package com.galvevo.lititup.mixin.compatibility.accessors;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;

@Mixin(value = SmeltingBlockEntity.class)
public interface BetterAccessor {

    @Invoker(value = "getResult", remap = false)
    ItemStack invokeGetResult(AbstractCookingRecipe recipe, ItemStack stack);

    /**
     * The Optional is empty when no recipe of the given type matches the stack.
     */
    @Invoker("getRecipe")
    Optional<RecipeHolder<AbstractCookingRecipe>> invokeGetRecipe(ItemStack stack, RecipeType<? extends AbstractCookingRecipe> recipeType);
}
