/*
 * Holds six slots and four timers, which are saved to and loaded from NBT under fixed keys. Each
 * server tick counts burning down. New fuel is lit only once the pot is burnt out and a recipe
 * matches with room in the output. Cooking advances only while the pot is both burning and
 * cookable, and losing either resets progress to zero.
 */
package com.sihenzhang.crockpot.block.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.sihenzhang.crockpot.block.CrockPotBlocks;
import com.sihenzhang.crockpot.recipe.cooking.CrockPotCookingRecipe;
import com.sihenzhang.crockpot.recipe.cooking.CrockPotCookingRecipeInput;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Stand-in for Crock Pot's pot. Item handler slots: 0-3 ingredients, 4 fuel, 5 output. Each server
 * tick burns down, takes new fuel when a cooking recipe matches and the output is free, cooks the
 * recipe (using up one of each ingredient) and keeps the block's LIT on while it burns.
 */
public class CrockPotBlockEntity extends BlockEntity implements MenuProvider {
    public static final int FUEL = 4;
    public static final int OUTPUT = 5;
    private final ItemStackHandler itemHandler = new ItemStackHandler(6);
    private int burningTime;
    private int burningTotalTime;
    private int cookingTime;
    private int cookingTotalTime;

    public CrockPotBlockEntity(BlockPos pos, BlockState state) {
        super(CrockPotBlocks.CROCK_POT_BLOCK_ENTITY, pos, state);
    }

    public static boolean isFuel(ItemStack stack) { return !stack.isEmpty() && stack.getBurnTime(RecipeType.SMELTING) > 0; }

    public ItemStackHandler getItemHandler() { return itemHandler; }

    /** The four ingredient slots as a recipe input. */
    public CrockPotCookingRecipeInput getRecipeWrapper() {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < FUEL; i++) stacks.add(itemHandler.getStackInSlot(i));
        return new CrockPotCookingRecipeInput(stacks);
    }

    public boolean isBurning() { return burningTime > 0; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, CrockPotBlockEntity pot) {
        boolean changed = false;
        if (pot.isBurning()) pot.burningTime--;
        Optional<CrockPotCookingRecipe> recipe = CrockPotCookingRecipe.getRecipeFor(pot.getRecipeWrapper(), level);
        boolean canCook = recipe.isPresent() && pot.fitsOutput(recipe.get().getResultItem(level.registryAccess()));
        if (!pot.isBurning() && canCook) {
            ItemStack fuel = pot.itemHandler.getStackInSlot(FUEL);
            if (isFuel(fuel)) {
                pot.burningTime = fuel.getBurnTime(RecipeType.SMELTING);
                pot.burningTotalTime = pot.burningTime;
                pot.itemHandler.extractItem(FUEL, 1, false);
                changed = true;
            }
        }
        if (pot.isBurning() && canCook) {
            pot.cookingTotalTime = recipe.get().getCookingTime();
            // With a 200-tick recipe, output comes on the 200th such tick: cookingTime reaches 200
            // and resets, and one item leaves each ingredient slot.
            if (++pot.cookingTime >= pot.cookingTotalTime) {
                pot.cookingTime = 0;
                for (int i = 0; i < FUEL; i++) pot.itemHandler.extractItem(i, 1, false);
                pot.itemHandler.insertItem(OUTPUT, recipe.get().assemble(pot.getRecipeWrapper(), level.registryAccess()), false);
                changed = true;
            }
        } else {
            pot.cookingTime = 0;
        }
        if (state.getValue(BlockStateProperties.LIT) != pot.isBurning()) {
            state = state.setValue(BlockStateProperties.LIT, pot.isBurning());
            level.setBlock(pos, state, 3);
            changed = true;
        }
        if (changed) setChanged(level, pos, state);
    }

    private boolean fitsOutput(ItemStack result) {
        return itemHandler.insertItem(OUTPUT, result, true).isEmpty();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        itemHandler.deserializeNBT(registries, tag.getCompound("ItemHandler"));
        burningTime = tag.getInt("BurningTime");
        burningTotalTime = tag.getInt("BurningTotalTime");
        cookingTime = tag.getInt("CookingTime");
        cookingTotalTime = tag.getInt("CookingTotalTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("ItemHandler", itemHandler.serializeNBT(registries));
        tag.putInt("BurningTime", burningTime);
        tag.putInt("BurningTotalTime", burningTotalTime);
        tag.putInt("CookingTime", cookingTime);
        tag.putInt("CookingTotalTime", cookingTotalTime);
    }

    @Override public Component getDisplayName() { return getBlockState().getBlock().getName(); }
}
