/*
 * Recipe that matches one input item against its ingredient and carries the entity id and tick
 * count that its getters return.
 */
package com.aetherteam.aether.recipe.recipes.item;

import com.aetherteam.aether.recipe.AetherRecipeTypes;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/** Stand-in for the Aether's incubation recipe: an egg that hatches an entity after a number of ticks. */
public class IncubationRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ResourceLocation entity;
    private final int incubationTime;

    public IncubationRecipe(Ingredient ingredient, ResourceLocation entity, int incubationTime) {
        this.ingredient = ingredient;
        this.entity = entity;
        this.incubationTime = incubationTime;
    }

    @Override public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    /** An incubation hatches an entity, not an item. */
    @Override public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }

    @Override public RecipeType<?> getType() { return AetherRecipeTypes.INCUBATION; }

    public Ingredient getIngredient() { return ingredient; }

    public ResourceLocation getEntity() { return entity; }

    public int getIncubationTime() { return incubationTime; }
}
