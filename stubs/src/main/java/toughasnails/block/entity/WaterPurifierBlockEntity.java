package toughasnails.block.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import toughasnails.api.crafting.TANRecipeTypes;
import toughasnails.block.WaterPurifierBlock;
import toughasnails.crafting.WaterPurifierRecipe;
import toughasnails.init.TANObjects;

/**
 * Stand-in for Tough As Nails' water purifier. Slots: 0 input, 1 filter, 2 output. A filter (an
 * item with a filter time, charcoal by default) is used up to filter for that many ticks; each
 * server tick filters down, starts a new filter when {@code canFilter} allows, advances the
 * purifying recipe of the input and keeps the block's PURIFYING on while it filters.
 */
public class WaterPurifierBlockEntity extends BlockEntity implements Container {
    private static final Map<Item, Integer> FILTER_TIMES = new ConcurrentHashMap<>(Map.of(Items.CHARCOAL, 1200));
    private NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);
    private int filterTimeRemaining;
    private int filterDuration;
    private int purifyProgress;
    private int purifyTotalTime;
    private final RecipeManager.CachedCheck<SingleRecipeInput, WaterPurifierRecipe> quickCheck = RecipeManager.createCheck(TANRecipeTypes.WATER_PURIFYING);

    public WaterPurifierBlockEntity(BlockPos pos, BlockState state) {
        super(TANObjects.WATER_PURIFIER_BLOCK_ENTITY, pos, state);
    }

    public static boolean isFilter(ItemStack stack) { return getFilterTime(stack) > 0; }

    public static int getFilterTime(ItemStack stack) { return stack.isEmpty() ? 0 : FILTER_TIMES.getOrDefault(stack.getItem(), 0); }

    /** Host stand-in: makes an item a filter that lasts the given ticks, as TAN's data would. */
    public static void setFilterTime(Item item, int ticks) { FILTER_TIMES.put(item, ticks); }

    public boolean isFiltering() { return filterTimeRemaining > 0; }

    public static void serverTick(Level level, BlockPos pos, BlockState state, WaterPurifierBlockEntity purifier) {
        boolean changed = false;
        if (purifier.isFiltering()) purifier.filterTimeRemaining--;
        ItemStack input = purifier.items.get(0);
        ItemStack filter = purifier.items.get(1);
        if (purifier.isFiltering() || !input.isEmpty() && !filter.isEmpty()) {
            RecipeHolder<WaterPurifierRecipe> recipe = input.isEmpty() ? null : purifier.quickCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
            WaterPurifierRecipe value = recipe == null ? null : recipe.value();
            if (!purifier.isFiltering() && purifier.canFilter(value)) {
                purifier.filterTimeRemaining = getFilterTime(filter);
                purifier.filterDuration = purifier.filterTimeRemaining;
                if (purifier.isFiltering()) {
                    filter.shrink(1);
                    if (filter.isEmpty()) purifier.items.set(1, ItemStack.EMPTY);
                    changed = true;
                }
            }
            if (purifier.isFiltering() && purifier.canFilter(value)) {
                purifier.purifyTotalTime = value.getPurifyTime();
                if (++purifier.purifyProgress >= purifier.purifyTotalTime) {
                    purifier.purifyProgress = 0;
                    ItemStack result = value.assemble(new SingleRecipeInput(input), level.registryAccess());
                    ItemStack output = purifier.items.get(2);
                    if (output.isEmpty()) purifier.items.set(2, result);
                    else output.grow(result.getCount());
                    input.shrink(1);
                    if (input.isEmpty()) purifier.items.set(0, ItemStack.EMPTY);
                    changed = true;
                }
            } else {
                purifier.purifyProgress = 0;
            }
        }
        if (state.getValue(WaterPurifierBlock.PURIFYING) != purifier.isFiltering()) {
            state = state.setValue(WaterPurifierBlock.PURIFYING, purifier.isFiltering());
            level.setBlock(pos, state, 3);
            changed = true;
        }
        if (changed) setChanged(level, pos, state);
    }

    private boolean canFilter(@Nullable Recipe<?> recipe) {
        ItemStack input = items.get(0);
        if (input.isEmpty() || recipe == null || level == null) return false;
        ItemStack result = recipe.getResultItem(level.registryAccess());
        if (result.isEmpty()) return false;
        ItemStack output = items.get(2);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= Math.min(getMaxStackSize(), output.getMaxStackSize());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        items = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, items, registries);
        filterTimeRemaining = tag.getInt("FilterTimeRemaining");
        filterDuration = tag.getInt("FilterDuration");
        purifyProgress = tag.getInt("PurifyProgress");
        purifyTotalTime = tag.getInt("PurifyTotalTime");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("FilterTimeRemaining", filterTimeRemaining);
        tag.putInt("FilterDuration", filterDuration);
        tag.putInt("PurifyProgress", purifyProgress);
        tag.putInt("PurifyTotalTime", purifyTotalTime);
        ContainerHelper.saveAllItems(tag, items, registries);
    }

    @Override public int getContainerSize() { return items.size(); }

    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == 2) return false;
        return slot != 1 || isFilter(stack);
    }
}
