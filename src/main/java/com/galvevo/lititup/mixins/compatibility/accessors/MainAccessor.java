/*
 * Exposes the private recipe cache of the vanilla furnace base class, which furnaces, smokers and
 * blast furnaces share, through a cast to this interface.
 */
package com.galvevo.lititup.mixins.compatibility.accessors;

import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractFurnaceBlockEntity.class)
public interface MainAccessor {
    /**
     * This has the same field name and type as the incubator accessor, so both block entities
     * yield the same cached-check type.
     */
    @Accessor("quickCheck")
    RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> getQuickCheck();

}
