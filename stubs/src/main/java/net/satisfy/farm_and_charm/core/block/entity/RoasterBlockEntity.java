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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.satisfy.farm_and_charm.core.block.RoasterBlock;
import net.satisfy.farm_and_charm.core.registry.ObjectRegistry;

/**
 * Stand-in for Farm & Charm's roaster. Slots: 0 input, 1 output. It is heated by the block below
 * (a lit block, fire, lava or magma); each server tick records that in {@code isBeingBurned},
 * cooks the input by its smelting recipe while heated and keeps the block's LIT and ROASTING in step.
 */
public class RoasterBlockEntity extends BlockEntity implements Container {
    public static final int INPUT = 0;
    public static final int OUTPUT = 1;
    private boolean isBeingBurned;
    private int cookingTime;
    private NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

    public RoasterBlockEntity(BlockPos pos, BlockState state) {
        super(ObjectRegistry.ROASTER_BLOCK_ENTITY, pos, state);
    }

    /** Whether the block below heats this one. */
    public boolean isBeingBurned() {
        if (level == null) return false;
        BlockState below = level.getBlockState(worldPosition.below());
        if (below.hasProperty(BlockStateProperties.LIT)) return below.getValue(BlockStateProperties.LIT);
        return below.is(Blocks.FIRE) || below.is(Blocks.LAVA) || below.is(Blocks.MAGMA_BLOCK);
    }

    protected BooleanProperty getLitProperty() { return RoasterBlock.LIT; }

    public void tick(Level level, BlockPos pos, BlockState state, RoasterBlockEntity blockEntity) {
        if (!level.isClientSide) {
            this.isBeingBurned = isBeingBurned();
            RecipeHolder<SmeltingRecipe> recipe = findRecipe();
            boolean active = this.isBeingBurned && recipe != null && fitsOutput(recipe);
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
            BlockState updated = state.setValue(getLitProperty(), this.isBeingBurned).setValue(RoasterBlock.ROASTING, active);
            if (updated != state) level.setBlock(pos, updated, 3);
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
