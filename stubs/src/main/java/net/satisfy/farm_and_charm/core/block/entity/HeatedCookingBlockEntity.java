package net.satisfy.farm_and_charm.core.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for what Farm & Charm's roaster and cooking pot share here. Slots: 0 input, 1 output;
 * while heated, the input cooks by its smelting recipe.
 */
public abstract class HeatedCookingBlockEntity extends BlockEntity implements Container {
    public static final int INPUT = 0;
    public static final int OUTPUT = 1;
    private int cookingTime;
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

    protected HeatedCookingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** Cooks one tick's worth while heated; returns whether it is cooking. */
    protected boolean cook(Level level, boolean heated) {
        RecipeHolder<SmeltingRecipe> recipe = findRecipe();
        boolean active = heated && recipe != null && fitsOutput(recipe);
        if (active) {
            if (++this.cookingTime >= recipe.value().getCookingTime()) {
                this.cookingTime = 0;
                ItemStack input = this.items.get(INPUT);
                ItemStack result = recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
                ItemStack output = this.items.get(OUTPUT);
                if (output.isEmpty()) this.items.set(OUTPUT, result.copy());
                else output.grow(result.getCount());
                input.shrink(1);
                if (input.isEmpty()) this.items.set(INPUT, ItemStack.EMPTY);
                setChanged();
            }
        } else {
            this.cookingTime = 0;
        }
        return active;
    }

    @Nullable
    private RecipeHolder<SmeltingRecipe> findRecipe() {
        ItemStack input = items.get(INPUT);
        if (level == null || input.isEmpty()) return null;
        return level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(input), level).orElse(null);
    }

    private boolean fitsOutput(RecipeHolder<SmeltingRecipe> recipe) {
        ItemStack result = recipe.value().assemble(new SingleRecipeInput(items.get(INPUT)), level.registryAccess());
        ItemStack output = items.get(OUTPUT);
        if (output.isEmpty()) return true;
        return ItemStack.isSameItemSameComponents(output, result) && output.getCount() + result.getCount() <= output.getMaxStackSize();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        cookingTime = tag.getInt("CookingTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("CookingTime", cookingTime);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
