package net.minecraft.world.level.block.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Stand-in for the vanilla furnace logic: slot 0 input, slot 1 fuel, slot 2 result. Each server
 * tick burns fuel down, takes new fuel when {@code canBurn} allows, cooks the input by its recipe
 * and sets the block's LIT, as vanilla (with NeoForge's five-argument {@code canBurn}) does.
 */
public abstract class AbstractFurnaceBlockEntity extends BlockEntity implements Container, MenuProvider {
    public static final int BURN_TIME_STANDARD = 200;
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    int litTime;
    int litDuration;
    int cookingProgress;
    int cookingTotalTime;
    private final RecipeType<? extends AbstractCookingRecipe> recipeType;
    private final RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> quickCheck;
    /** The burn and cook values by index (0 litTime, 1 litDuration, 2 cookingProgress, 3 cookingTotalTime), as vanilla's menu data. */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> litTime;
                case 1 -> litDuration;
                case 2 -> cookingProgress;
                case 3 -> cookingTotalTime;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> litTime = value;
                case 1 -> litDuration = value;
                case 2 -> cookingProgress = value;
                case 3 -> cookingTotalTime = value;
                default -> { }
            }
        }

        @Override public int getCount() { return 4; }
    };

    @SuppressWarnings("unchecked")
    protected AbstractFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state);
        this.recipeType = recipeType;
        this.quickCheck = RecipeManager.createCheck((RecipeType<AbstractCookingRecipe>) recipeType);
    }

    /** NeoForge: an item is fuel when it has a burn time. */
    public static boolean isFuel(ItemStack stack) { return stack.getBurnTime(null) > 0; }

    private boolean isLit() { return litTime > 0; }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        litTime = tag.getInt("BurnTime");
        cookingProgress = tag.getInt("CookTime");
        cookingTotalTime = tag.getInt("CookTimeTotal");
        litDuration = getBurnDuration(items.get(1));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Vanilla writes these three as short tags and also saves a RecipesUsed list; this stub
        // writes ints and keeps no used recipes.
        tag.putInt("BurnTime", litTime);
        tag.putInt("CookTime", cookingProgress);
        tag.putInt("CookTimeTotal", cookingTotalTime);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, AbstractFurnaceBlockEntity furnace) {
        boolean wasLit = furnace.isLit();
        boolean changed = false;
        if (furnace.isLit()) furnace.litTime--;
        ItemStack fuel = furnace.items.get(1);
        ItemStack input = furnace.items.get(0);
        boolean hasInput = !input.isEmpty();
        boolean hasFuel = !fuel.isEmpty();
        if (furnace.isLit() || hasFuel && hasInput) {
            RecipeHolder<?> recipe = hasInput ? furnace.quickCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null) : null;
            int maxStackSize = furnace.getMaxStackSize();
            if (!furnace.isLit() && canBurn(level.registryAccess(), recipe, furnace.items, maxStackSize, furnace)) {
                furnace.litTime = furnace.getBurnDuration(fuel);
                furnace.litDuration = furnace.litTime;
                if (furnace.isLit()) {
                    changed = true;
                    if (fuel.hasCraftingRemainingItem()) {
                        furnace.items.set(1, fuel.getCraftingRemainingItem());
                    } else if (hasFuel) {
                        fuel.shrink(1);
                        if (fuel.isEmpty()) furnace.items.set(1, ItemStack.EMPTY);
                    }
                }
            }
            if (furnace.isLit() && canBurn(level.registryAccess(), recipe, furnace.items, maxStackSize, furnace)) {
                furnace.cookingProgress++;
                if (furnace.cookingProgress == furnace.cookingTotalTime) {
                    furnace.cookingProgress = 0;
                    furnace.cookingTotalTime = getTotalCookTime(level, furnace);
                    // Vanilla records the recipe as used when burn succeeds, for experience later;
                    // this stub drops that result.
                    burn(level.registryAccess(), recipe, furnace.items, maxStackSize, furnace);
                    changed = true;
                }
            } else {
                furnace.cookingProgress = 0;
            }
        } else if (!furnace.isLit() && furnace.cookingProgress > 0) {
            furnace.cookingProgress = Math.max(0, Math.min(furnace.cookingProgress - 2, furnace.cookingTotalTime));
        }
        if (wasLit != furnace.isLit()) {
            changed = true;
            state = state.setValue(AbstractFurnaceBlock.LIT, furnace.isLit());
            level.setBlock(pos, state, 3);
        }
        if (changed) setChanged(level, pos, state);
    }

    @SuppressWarnings("unchecked")
    private static boolean canBurn(RegistryAccess registries, @Nullable RecipeHolder<?> recipe, NonNullList<ItemStack> inventory, int maxStackSize, AbstractFurnaceBlockEntity furnace) {
        if (inventory.get(0).isEmpty() || recipe == null) return false;
        ItemStack result = ((RecipeHolder<? extends AbstractCookingRecipe>) recipe).value().assemble(new SingleRecipeInput(furnace.getItem(0)), registries);
        if (result.isEmpty()) return false;
        ItemStack output = inventory.get(2);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        int total = output.getCount() + result.getCount();
        return total <= maxStackSize && total <= output.getMaxStackSize() || total <= result.getMaxStackSize();
    }

    @SuppressWarnings("unchecked")
    private static boolean burn(RegistryAccess registries, @Nullable RecipeHolder<?> recipe, NonNullList<ItemStack> inventory, int maxStackSize, AbstractFurnaceBlockEntity furnace) {
        if (recipe == null || !canBurn(registries, recipe, inventory, maxStackSize, furnace)) return false;
        ItemStack input = inventory.get(0);
        ItemStack result = ((RecipeHolder<? extends AbstractCookingRecipe>) recipe).value().assemble(new SingleRecipeInput(input), registries);
        ItemStack output = inventory.get(2);
        if (output.isEmpty()) inventory.set(2, result.copy());
        else output.grow(result.getCount());
        // Vanilla also swaps an empty bucket in the fuel slot for a water bucket when a wet sponge
        // is smelted; this stub does not.
        input.shrink(1);
        if (input.isEmpty()) inventory.set(0, ItemStack.EMPTY);
        return true;
    }

    /** NeoForge: the burn time of a fuel for this furnace's recipe type. */
    protected int getBurnDuration(ItemStack fuel) { return fuel.isEmpty() ? 0 : fuel.getBurnTime(recipeType); }

    private static int getTotalCookTime(Level level, AbstractFurnaceBlockEntity furnace) {
        if (level == null) return BURN_TIME_STANDARD;
        return furnace.quickCheck.getRecipeFor(new SingleRecipeInput(furnace.getItem(0)), level).map(r -> r.value().getCookingTime()).orElse(BURN_TIME_STANDARD);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        ItemStack previous = items.get(slot);
        boolean same = !stack.isEmpty() && ItemStack.isSameItemSameComponents(previous, stack);
        items.set(slot, stack);
        // Vanilla also calls setChanged here; this stub does not mark the block entity changed.
        if (slot == 0 && !same) {
            cookingTotalTime = getTotalCookTime(level, this);
            cookingProgress = 0;
        }
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == 2) return false;
        if (slot != 1) return true;
        return stack.getBurnTime(recipeType) > 0 || stack.is(Items.BUCKET) && !items.get(1).is(Items.BUCKET);
    }

    /**
     * Vanilla returns a custom name when one is set, else a container title; this stub always
     * gives the block's name.
     */
    @Override public Component getDisplayName() { return getBlockState().getBlock().getName(); }
}
