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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.satisfy.farm_and_charm.core.registry.ObjectRegistry;

/**
 * Stand-in for Farm & Charm's stove. Slots: 0 input, 1 fuel, 2 output. {@code ignite()} starts a
 * fire from the fuel slot, {@code extinguish()} puts it out. Each server tick burns down, takes
 * new fuel when the fire is out and the input can cook, cooks the input by its smelting recipe
 * and keeps the block's LIT on while it burns.
 */
public class StoveBlockEntity extends BlockEntity implements Container {
    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;
    protected int burnTime;
    protected int totalBurnTime;
    protected int cookingTime;
    protected int totalCookingTime;
    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);

    public StoveBlockEntity(BlockPos pos, BlockState state) {
        super(ObjectRegistry.STOVE_BLOCK_ENTITY, pos, state);
    }

    protected int getTotalBurnTime(ItemStack fuel) {
        return fuel.isEmpty() ? 0 : fuel.getBurnTime(RecipeType.SMELTING);
    }

    public boolean isLit() { return burnTime > 0; }

    public boolean canIgnite() { return !isLit() && getTotalBurnTime(getItem(FUEL)) > 0; }

    /** Starts a fire from one fuel item; false when it is already burning or has no fuel. */
    public boolean ignite() {
        if (!canIgnite()) return false;
        ItemStack fuel = getItem(FUEL);
        burnTime = getTotalBurnTime(fuel);
        totalBurnTime = burnTime;
        consumeFuel(fuel);
        setBlockLit(true);
        setChanged();
        return true;
    }

    /** Puts the fire out; false when nothing was burning. */
    public boolean extinguish() {
        boolean blockLit = getBlockState().hasProperty(BlockStateProperties.LIT) && getBlockState().getValue(BlockStateProperties.LIT);
        if (burnTime <= 0 && !blockLit) return false;
        burnTime = 0;
        setBlockLit(false);
        setChanged();
        return true;
    }

    public void tick(Level level, BlockPos pos, BlockState state, StoveBlockEntity stove) {
        if (!level.isClientSide) {
            boolean changed = false;
            if (this.burnTime > 0) this.burnTime--;
            ItemStack fuel = this.items.get(FUEL);
            RecipeHolder<SmeltingRecipe> recipe = findRecipe();
            boolean canCook = recipe != null && fitsOutput(recipe);
            if (this.burnTime <= 0 && canCook && stove.getTotalBurnTime(fuel) > 0) {
                this.burnTime = stove.getTotalBurnTime(fuel);
                this.totalBurnTime = stove.getTotalBurnTime(fuel);
                consumeFuel(fuel);
                changed = true;
            }
            if (this.burnTime > 0 && canCook) {
                this.totalCookingTime = recipe.value().getCookingTime();
                if (++this.cookingTime >= this.totalCookingTime) {
                    this.cookingTime = 0;
                    ItemStack input = this.items.get(INPUT);
                    ItemStack result = recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
                    ItemStack output = this.items.get(OUTPUT);
                    if (output.isEmpty()) this.items.set(OUTPUT, result.copy());
                    else output.grow(result.getCount());
                    input.shrink(1);
                    if (input.isEmpty()) this.items.set(INPUT, ItemStack.EMPTY);
                    changed = true;
                }
            } else {
                this.cookingTime = 0;
            }
            boolean lit = this.burnTime > 0;
            if (state.getValue(BlockStateProperties.LIT) != lit) {
                level.setBlock(pos, state.setValue(BlockStateProperties.LIT, lit), 3);
                changed = true;
            }
            if (changed) setChanged();
        }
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

    private void consumeFuel(ItemStack fuel) {
        ItemStack remainder = fuel.getCraftingRemainingItem();
        fuel.shrink(1);
        if (fuel.isEmpty()) items.set(FUEL, remainder);
    }

    private void setBlockLit(boolean lit) {
        BlockState state = getBlockState();
        if (level != null && state.hasProperty(BlockStateProperties.LIT) && state.getValue(BlockStateProperties.LIT) != lit) {
            level.setBlock(worldPosition, state.setValue(BlockStateProperties.LIT, lit), 3);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        burnTime = tag.getInt("BurnTime");
        totalBurnTime = tag.getInt("TotalBurnTime");
        cookingTime = tag.getInt("CookingTime");
        totalCookingTime = tag.getInt("TotalCookingTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("BurnTime", burnTime);
        tag.putInt("TotalBurnTime", totalBurnTime);
        tag.putInt("CookingTime", cookingTime);
        tag.putInt("TotalCookingTime", totalCookingTime);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
