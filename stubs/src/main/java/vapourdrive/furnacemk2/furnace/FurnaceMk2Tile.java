package vapourdrive.furnacemk2.furnace;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.neoforge.items.IItemHandler;

import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceFuelHandler;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceIngredientHandler;
import vapourdrive.furnacemk2.furnace.itemhandlers.FurnaceOutputHandler;
import vapourdrive.furnacemk2.setup.Registration;
import vapourdrive.furnacemk2.utils.FurnaceUtils;
import vapourdrive.vapourware.shared.base.IItemMachine;
import vapourdrive.vapourware.shared.utils.MachineUtils;

/**
 * Stand-in for Furnace Mk2's furnace. Fuel items are burnt into a fuel store (one item at a time,
 * up to {@link #MAX_FUEL}); each cook tick uses one unit of stored fuel. {@code tickServer} tops up
 * the fuel, runs {@code doCookProcesses} for the ingredient (its smelting recipe, cached in
 * {@code currentResult}/{@code currentIngredient}/{@code lastSmelting}) and lights the block when a
 * cook runs; the block goes out only when the stored fuel is used up.
 */
public class FurnaceMk2Tile extends BlockEntity implements IItemMachine {
    public static final int MAX_FUEL = 3200;
    private final FurnaceIngredientHandler ingredientHandler = new FurnaceIngredientHandler();
    private final FurnaceFuelHandler fuelHandler = new FurnaceFuelHandler();
    private final FurnaceOutputHandler outputHandler = new FurnaceOutputHandler();
    private final FurnaceData furnaceData = new FurnaceData();
    private ItemStack lastSmelting = ItemStack.EMPTY;
    private ItemStack currentResult = ItemStack.EMPTY;
    private ItemStack currentIngredient = ItemStack.EMPTY;

    public FurnaceMk2Tile(BlockPos pos, BlockState state) {
        super(Registration.FURNACE_MK2_TILE, pos, state);
    }

    public FurnaceData getFurnaceData() { return furnaceData; }

    public int getCurrentFuel() { return furnaceData.get(FurnaceData.Data.FUEL); }

    @Nullable
    @Override
    public IItemHandler getItemHandler(MachineUtils.Area area) {
        return switch (area) {
            case INGREDIENT_1 -> ingredientHandler;
            case FUEL -> fuelHandler;
            case OUTPUT -> outputHandler;
        };
    }

    @Override
    public ItemStack getStackInSlot(MachineUtils.Area area, int index) {
        return IItemMachine.super.getStackInSlot(area, index);
    }

    public void tickServer(BlockState state) {
        ItemStack fuel = fuelHandler.getStackInSlot(0);
        int burn = fuel.getBurnTime(RecipeType.SMELTING);
        if (burn > 0 && getCurrentFuel() + burn <= MAX_FUEL) {
            furnaceData.set(FurnaceData.Data.FUEL, getCurrentFuel() + burn);
            ItemStack remainder = fuel.getCraftingRemainingItem();
            fuel.shrink(1);
            if (fuel.isEmpty()) fuelHandler.setStackInSlot(0, remainder);
            setChanged();
        }

        doCookProcesses(ingredientHandler.getStackInSlot(0), state);

        BlockState current = getBlockState();
        if (level != null && current.hasProperty(BlockStateProperties.LIT)) {
            boolean lit = current.getValue(BlockStateProperties.LIT);
            if (!lit && furnaceData.get(FurnaceData.Data.COOK_PROGRESS) > 0) {
                level.setBlock(worldPosition, current.setValue(BlockStateProperties.LIT, true), 3);
            } else if (lit && getCurrentFuel() <= 0) {
                level.setBlock(worldPosition, current.setValue(BlockStateProperties.LIT, false), 3);
            }
        }
    }

    private void doCookProcesses(ItemStack ingredient, BlockState state) {
        if (ingredient.isEmpty()) {
            currentResult = ItemStack.EMPTY;
            furnaceData.set(FurnaceData.Data.COOK_PROGRESS, 0);
            return;
        }
        if (currentResult.isEmpty() || !ItemStack.isSameItemSameComponents(ingredient, currentIngredient)) {
            currentResult = FurnaceUtils.getSmeltingResultForItem(level, ingredient);
            currentIngredient = ingredient.copy();
            lastSmelting = ingredient.copy();
            furnaceData.set(FurnaceData.Data.COOK_MAX, currentResult.isEmpty() ? 0 : FurnaceUtils.getCookTime(level, ingredient));
        }
        if (currentResult.isEmpty() || getCurrentFuel() <= 0) return;
        if (MachineUtils.pushOutput(currentResult, true, this) < currentResult.getCount()) return;

        furnaceData.set(FurnaceData.Data.FUEL, getCurrentFuel() - 1);
        int progress = furnaceData.get(FurnaceData.Data.COOK_PROGRESS) + 1;
        if (progress >= furnaceData.get(FurnaceData.Data.COOK_MAX)) {
            MachineUtils.pushOutput(currentResult.copy(), false, this);
            ingredientHandler.extractItem(0, 1, false);
            progress = 0;
        }
        furnaceData.set(FurnaceData.Data.COOK_PROGRESS, progress);
        setChanged();
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        ingredientHandler.deserializeNBT(registries, tag.getCompound("Ingredient"));
        fuelHandler.deserializeNBT(registries, tag.getCompound("Fuel"));
        outputHandler.deserializeNBT(registries, tag.getCompound("Output"));
        for (FurnaceData.Data data : FurnaceData.Data.values()) furnaceData.set(data, tag.getInt(data.name()));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Ingredient", ingredientHandler.serializeNBT(registries));
        tag.put("Fuel", fuelHandler.serializeNBT(registries));
        tag.put("Output", outputHandler.serializeNBT(registries));
        for (FurnaceData.Data data : FurnaceData.Data.values()) tag.putInt(data.name(), furnaceData.get(data));
    }
}
