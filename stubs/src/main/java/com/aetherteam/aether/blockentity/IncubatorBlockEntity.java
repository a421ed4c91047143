package com.aetherteam.aether.blockentity;

import java.util.ArrayList;
import java.util.List;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.data.resources.registries.AetherDataMaps;
import com.aetherteam.aether.recipe.AetherRecipeTypes;
import com.aetherteam.aether.recipe.recipes.item.IncubationRecipe;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;

/**
 * Stand-in for the Aether's incubator: slot 0 holds the egg, slot 1 the fuel (burn time from the
 * {@link AetherDataMaps#INCUBATOR_FUEL} data map). Each server tick burns fuel down, takes new
 * fuel when {@code canIncubate} allows, advances the incubation of the egg's recipe and hatches it
 * (the egg is used up and the hatched entity id recorded), and keeps the block's LIT in step.
 */
public class IncubatorBlockEntity extends BlockEntity implements Container {
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);
    private int litTime;
    private int litDuration;
    private int incubationProgress;
    private int incubationTotalTime;
    private final RecipeManager.CachedCheck<SingleRecipeInput, IncubationRecipe> quickCheck = RecipeManager.createCheck(AetherRecipeTypes.INCUBATION);
    /**
     * Hatching only appends the entity id here, unlike the real incubator, which spawns the
     * hatched creature into the world.
     */
    private final List<ResourceLocation> hatched = new ArrayList<>();

    public IncubatorBlockEntity(BlockPos pos, BlockState state) {
        super(AetherBlocks.INCUBATOR_BLOCK_ENTITY, pos, state);
    }

    private boolean isLit() { return litTime > 0; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, IncubatorBlockEntity incubator) {
        boolean changed = false;
        if (incubator.isLit()) incubator.litTime--;
        ItemStack egg = incubator.items.get(0);
        ItemStack fuel = incubator.items.get(1);
        if (incubator.isLit() || !egg.isEmpty() && !fuel.isEmpty()) {
            RecipeHolder<IncubationRecipe> recipe = egg.isEmpty() ? null : incubator.quickCheck.getRecipeFor(new SingleRecipeInput(egg), level).orElse(null);
            if (!incubator.isLit() && incubator.canIncubate(recipe, incubator.items)) {
                incubator.litTime = getBurnDuration(fuel);
                incubator.litDuration = incubator.litTime;
                if (incubator.isLit()) {
                    fuel.shrink(1);
                    if (fuel.isEmpty()) incubator.items.set(1, ItemStack.EMPTY);
                    changed = true;
                }
            }
            if (incubator.isLit() && incubator.canIncubate(recipe, incubator.items)) {
                incubator.incubationTotalTime = recipe.value().getIncubationTime();
                if (++incubator.incubationProgress >= incubator.incubationTotalTime) {
                    incubator.incubationProgress = 0;
                    incubator.hatched.add(recipe.value().getEntity());
                    egg.shrink(1);
                    if (egg.isEmpty()) incubator.items.set(0, ItemStack.EMPTY);
                    changed = true;
                }
            } else {
                incubator.incubationProgress = 0;
            }
        }
        if (state.getValue(BlockStateProperties.LIT) != incubator.isLit()) {
            state = state.setValue(BlockStateProperties.LIT, incubator.isLit());
            level.setBlock(pos, state, 3);
            changed = true;
        }
        if (changed) setChanged(level, pos, state);
    }

    private boolean canIncubate(@Nullable RecipeHolder<IncubationRecipe> recipe, NonNullList<ItemStack> stacks) {
        return recipe != null && !stacks.get(0).isEmpty();
    }

    private static int getBurnDuration(ItemStack fuel) {
        if (fuel.isEmpty()) return 0;
        FurnaceFuel entry = fuel.getItemHolder().getData(AetherDataMaps.INCUBATOR_FUEL);
        return entry == null ? 0 : entry.burnTime();
    }

    /** Host stand-in: the entities hatched so far, in order. */
    public List<ResourceLocation> getHatched() { return hatched; }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        litTime = tag.getInt("LitTime");
        litDuration = tag.getInt("LitDuration");
        incubationProgress = tag.getInt("IncubationProgress");
        incubationTotalTime = tag.getInt("IncubationTotalTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("LitTime", litTime);
        tag.putInt("LitDuration", litDuration);
        tag.putInt("IncubationProgress", incubationProgress);
        tag.putInt("IncubationTotalTime", incubationTotalTime);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return slot != 1 || getBurnDuration(stack) > 0;
    }
}
