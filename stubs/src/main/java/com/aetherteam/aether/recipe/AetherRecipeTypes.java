package com.aetherteam.aether.recipe;

import com.aetherteam.aether.item.AetherItems;
import com.aetherteam.aether.recipe.recipes.item.FreezingRecipe;
import com.aetherteam.aether.recipe.recipes.item.IncubationRecipe;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * Stand-in for the Aether's recipe types (incubation, freezing) and the recipes its data ships:
 * a blue moa egg hatches in 200 ticks, a magma block freezes into cobblestone. Touched at boot
 * (see {@code Bootstrap}), so every server's recipe manager holds them.
 */
public final class AetherRecipeTypes {
    public static final RecipeType<IncubationRecipe> INCUBATION = register("incubation");
    public static final RecipeType<FreezingRecipe> FREEZING = register("freezing");

    static {
        RecipeManager.addModRecipe(ResourceLocation.fromNamespaceAndPath("aether", "blue_moa_incubation"),
                new IncubationRecipe(Ingredient.of(AetherItems.BLUE_MOA_EGG), ResourceLocation.fromNamespaceAndPath("aether", "moa"), 200));
        RecipeManager.addModRecipe(ResourceLocation.fromNamespaceAndPath("aether", "cobblestone_from_freezing_magma_block"),
                new FreezingRecipe("", Ingredient.of(Items.MAGMA_BLOCK), new ItemStack(Items.COBBLESTONE), 0.1F, 200));
    }

    private AetherRecipeTypes() { }

    private static <T extends net.minecraft.world.item.crafting.Recipe<?>> RecipeType<T> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("aether", name);
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, RecipeType.<T>simple(id));
    }
}
