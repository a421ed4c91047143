package toughasnails.api.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

import toughasnails.crafting.WaterPurifierRecipe;
import toughasnails.init.TANObjects;

/**
 * Stand-in for Tough As Nails' recipe types (water purifying) and the recipe its data ships: a
 * dirty water bottle purifies in 200 ticks. Touched at boot (see {@code Bootstrap}), so every
 * server's recipe manager holds it.
 */
public final class TANRecipeTypes {
    public static final RecipeType<WaterPurifierRecipe> WATER_PURIFYING = Registry.register(BuiltInRegistries.RECIPE_TYPE, "toughasnails:water_purifying",
            RecipeType.<WaterPurifierRecipe>simple(ResourceLocation.fromNamespaceAndPath("toughasnails", "water_purifying")));

    static {
        RecipeManager.addModRecipe(ResourceLocation.fromNamespaceAndPath("toughasnails", "purified_water_bottle"),
                new WaterPurifierRecipe(Ingredient.of(TANObjects.DIRTY_WATER_BOTTLE), new ItemStack(TANObjects.PURIFIED_WATER_BOTTLE), 200));
    }

    private TANRecipeTypes() { }
}
