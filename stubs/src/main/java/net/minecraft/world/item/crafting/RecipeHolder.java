package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for a recipe with its id. */
public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
