package net.stirdrem.overgeared.block.entity;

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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Stand-in for what Overgeared's smelters share: input slots, a fuel slot and an output slot.
 * The stand-in smelters cook the first input whose smelting recipe result fits the output.
 */
public abstract class AbstractSmelterBlockEntity extends BlockEntity implements Container {
    protected final int[] inputSlots;
    protected final int fuelSlot;
    protected final int outputSlot;
    protected NonNullList<ItemStack> items;

    protected AbstractSmelterBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int[] inputSlots, int fuelSlot, int outputSlot) {
        super(type, pos, state);
        this.inputSlots = inputSlots;
        this.fuelSlot = fuelSlot;
        this.outputSlot = outputSlot;
        this.items = NonNullList.withSize(outputSlot + 1, ItemStack.EMPTY);
    }

    /** The first input slot whose smelting result fits the output, or -1. */
    protected int findSmeltableInput() {
        if (level == null) return -1;
        for (int slot : inputSlots) {
            ItemStack result = resultFor(slot);
            if (!result.isEmpty() && fitsOutput(result)) return slot;
        }
        return -1;
    }

    protected ItemStack resultFor(int slot) {
        ItemStack input = getItem(slot);
        if (level == null || input.isEmpty()) return ItemStack.EMPTY;
        return recipeFor(input).map(r -> r.value().assemble(new SingleRecipeInput(input), level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    protected int cookTimeFor(int slot) {
        return recipeFor(getItem(slot)).map(r -> r.value().getCookingTime()).orElse(200);
    }

    private java.util.Optional<RecipeHolder<SmeltingRecipe>> recipeFor(ItemStack input) {
        if (level == null || input.isEmpty()) return java.util.Optional.empty();
        return level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(input), level);
    }

    protected boolean fitsOutput(ItemStack result) {
        ItemStack output = getItem(outputSlot);
        if (output.isEmpty()) return true;
        return ItemStack.isSameItemSameComponents(output, result)
                && output.getCount() + result.getCount() <= Math.min(getMaxStackSize(), output.getMaxStackSize());
    }

    /** Cooks one item of the input slot into the output. */
    protected void smelt(int slot) {
        ItemStack result = resultFor(slot);
        if (result.isEmpty()) return;
        ItemStack output = getItem(outputSlot);
        if (output.isEmpty()) setItem(outputSlot, result.copy());
        else output.grow(result.getCount());
        ItemStack input = getItem(slot);
        input.shrink(1);
        if (input.isEmpty()) setItem(slot, ItemStack.EMPTY);
    }

    /** Takes one fuel item and returns its burn time (0 when there is no fuel). */
    protected int consumeFuel() {
        ItemStack fuel = getItem(fuelSlot);
        int burn = fuel.getBurnTime(RecipeType.SMELTING);
        if (burn > 0) {
            ItemStack remainder = fuel.getCraftingRemainingItem();
            fuel.shrink(1);
            if (fuel.isEmpty()) setItem(fuelSlot, remainder);
        }
        return burn;
    }

    /** Sets the block's LIT to the given value when it differs and returns the state. */
    protected static BlockState syncLit(Level level, BlockPos pos, BlockState state, boolean lit) {
        if (state.getValue(BlockStateProperties.LIT) == lit) return state;
        BlockState updated = state.setValue(BlockStateProperties.LIT, lit);
        level.setBlock(pos, updated, 3);
        return updated;
    }

    protected void loadItems(CompoundTag tag, HolderLookup.Provider registries) {
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
    }

    protected void saveItems(CompoundTag tag, HolderLookup.Provider registries) {
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
