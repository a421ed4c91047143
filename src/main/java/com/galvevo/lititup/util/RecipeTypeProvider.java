/*
 * Maps a block to the cooking recipe type it should use. Blast furnace and smoker blocks get their
 * own vanilla types. Aether altar and freezer blocks get Aether's enchanting and freezing types
 * when that mod is loaded. Any other block falls back to the default vanilla type. One shared
 * instance is exposed through getInstance.
 */
package com.galvevo.lititup.util;

import com.aetherteam.aether.block.utility.AltarBlock;
import com.aetherteam.aether.block.utility.FreezerBlock;
import com.aetherteam.aether.recipe.AetherRecipeTypes;
import com.galvevo.lititup.util.interfaces.IRecipeTypeProvider;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SmokerBlock;
import net.minecraftforge.fml.ModList;

public class RecipeTypeProvider implements IRecipeTypeProvider {


    private static final RecipeTypeProvider INSTANCE = new RecipeTypeProvider();

    private RecipeTypeProvider(){}

    public static RecipeTypeProvider getInstance(){
        return INSTANCE;
    }

    @Override
    public RecipeType<? extends AbstractCookingRecipe> getRecipeType(Block block){
        if(block instanceof BlastFurnaceBlock){
            return RecipeType.f_44109_;

        }else if(block instanceof SmokerBlock){
            return RecipeType.f_44110_;

        }else if(ModList.get().isLoaded("aether")){
            return getAetherRecipeType(block);
        }
        return RecipeType.f_44108_;
    }

    private RecipeType<? extends AbstractCookingRecipe> getAetherRecipeType(Block block){

        if (block instanceof AltarBlock) {
            return AetherRecipeTypes.ENCHANTING.get();

        } else if (block instanceof FreezerBlock) {
            return AetherRecipeTypes.FREEZING.get();

        }

        return RecipeType.f_44108_;
    }
}
