package wily.betterfurnaces.blockentity;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import wily.betterfurnaces.init.ModObjects;
import wily.betterfurnaces.items.UpgradeItem;
import wily.factoryapi.ItemContainerPlatform;
import wily.factoryapi.base.CraftyEnergyStorage;
import wily.factoryapi.base.FactoryFluidTank;
import wily.factoryapi.base.FactoryItemHandler;
import wily.factoryapi.base.FluidInstance;
import wily.factoryapi.base.FuelManager;

/**
 * Stand-in for Better Furnaces' furnace block entity. Slots: 0 input, 1 fuel, 2 output, 3-5
 * upgrades. Each server tick burns down, takes new fuel (an item, or with the liquid fuel upgrade
 * {@link #LIQUID_PER_BURN} mB from the fuel tank) when {@code canSmelt} or
 * {@code canGeneratorWork} allows, cooks the input by its smelting recipe (with the energy upgrade
 * on stored energy instead of fuel), turns burning into energy with a generator upgrade holding
 * fluid, and keeps the block's LIT on while it burns.
 */
public class SmeltingBlockEntity extends BlockEntity {
    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;
    public static final int[] UPGRADES = {3, 4, 5};
    public static final int LIQUID_PER_BURN = 100;
    public static final int LIQUID_BURN_TIME = 1600;
    public static final int ENERGY_PER_TICK = 20;

    public final FactoryItemHandler inventory = new FactoryItemHandler(6);
    public final CraftyEnergyStorage energyStorage = new CraftyEnergyStorage(16000);
    private final FactoryFluidTank fuelTank = new FactoryFluidTank(4000);
    private final RecipeType<? extends AbstractCookingRecipe> recipeType = RecipeType.SMELTING;
    public int furnaceBurnTime;
    public int furnaceBurnDuration;
    public int cookTime;
    public int totalCookTime;

    public SmeltingBlockEntity(BlockPos pos, BlockState state) {
        super(ModObjects.IRON_FURNACE_TILE, pos, state);
    }

    public int[] getInputs() { return new int[]{INPUT}; }

    public int[] getFuelIndexes() { return new int[]{FUEL}; }

    public int[] getOutputs() { return new int[]{OUTPUT}; }

    public int getFirstInputIndex() { return INPUT; }

    public int getFirstOutput() { return OUTPUT; }

    public boolean isBurning() { return furnaceBurnTime > 0; }

    public boolean isLiquid() { return hasUpgradeType(UpgradeItem.Type.LIQUID); }

    public FactoryFluidTank getFuelTank() { return fuelTank; }

    public int getEnergyConsume() { return ENERGY_PER_TICK; }

    public boolean hasUpgrade(UpgradeItem upgrade) { return !getUpgradeSlotItem(upgrade).isEmpty(); }

    public boolean hasUpgradeType(UpgradeItem.Type type) {
        for (int slot : UPGRADES) {
            if (inventory.getItem(slot).getItem() instanceof UpgradeItem upgrade && upgrade.upgradeType == type) return true;
        }
        return false;
    }

    public ItemStack getUpgradeSlotItem(Item upgrade) {
        for (int slot : UPGRADES) {
            if (inventory.getItem(slot).is(upgrade)) return inventory.getItem(slot);
        }
        return ItemStack.EMPTY;
    }

    /** The smelting recipe of the stack in the slot, or null. */
    @Nullable
    public RecipeHolder<AbstractCookingRecipe> irecipeSlot(int slot) {
        return getRecipe(inventory.getItem(slot), recipeType).orElse(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Optional<RecipeHolder<AbstractCookingRecipe>> getRecipe(ItemStack stack, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        if (level == null || stack.isEmpty()) return Optional.empty();
        return level.getRecipeManager().getRecipeFor((RecipeType) recipeType, new SingleRecipeInput(stack), level);
    }

    private ItemStack getResult(AbstractCookingRecipe recipe, ItemStack stack) {
        if (level == null || stack.isEmpty()) return ItemStack.EMPTY;
        return recipe.assemble(new SingleRecipeInput(stack), level.registryAccess());
    }

    private boolean canSmelt(@Nullable RecipeHolder<AbstractCookingRecipe> recipe, int INPUT, int OUTPUT) {
        ItemStack input = inventory.getItem(INPUT);
        if (input.isEmpty() || recipe == null) return false;
        ItemStack result = getResult(recipe.value(), input);
        if (result.isEmpty()) return false;
        ItemStack output = inventory.getItem(OUTPUT);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= Math.min(inventory.getMaxStackSize(), output.getMaxStackSize());
    }

    /** A generator upgrade holding fluid works while the energy is not full and there is fuel burning or to burn. */
    private boolean canGeneratorWork() {
        ItemStack generator = getUpgradeSlotItem(ModObjects.GENERATOR.get());
        if (generator.isEmpty() || !ItemContainerPlatform.isFluidContainer(generator) || ItemContainerPlatform.getFluid(generator).isEmpty()) return false;
        if (energyStorage.getEnergyStored() >= energyStorage.getMaxEnergyStored()) return false;
        return isBurning() || FuelManager.isFuel(inventory.getItem(FUEL)) || isLiquid() && fuelTank.getFluidInstance().getAmount() >= LIQUID_PER_BURN;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SmeltingBlockEntity e) {
        boolean changed = false;
        if (e.isBurning()) e.furnaceBurnTime--;
        RecipeHolder<AbstractCookingRecipe> recipe = e.irecipeSlot(INPUT);
        boolean energyRun = e.hasUpgrade(ModObjects.ENERGY.get()) && e.energyStorage.getEnergyStored() >= e.getEnergyConsume();
        boolean canSmelt = e.canSmelt(recipe, INPUT, OUTPUT);

        if (!e.isBurning() && (!energyRun && canSmelt || e.canGeneratorWork())) {
            FluidInstance liquid = e.fuelTank.getFluidInstance();
            ItemStack fuel = e.inventory.getItem(FUEL);
            if (e.isLiquid() && liquid.getAmount() >= LIQUID_PER_BURN) {
                e.fuelTank.drain(LIQUID_PER_BURN, false);
                e.furnaceBurnTime = LIQUID_BURN_TIME;
            } else if (FuelManager.isFuel(fuel)) {
                e.furnaceBurnTime = FuelManager.getBurnTime(fuel);
                ItemStack remainder = fuel.getCraftingRemainingItem();
                fuel.shrink(1);
                if (fuel.isEmpty()) e.inventory.setItem(FUEL, remainder);
            }
            e.furnaceBurnDuration = e.furnaceBurnTime;
            changed |= e.isBurning();
        }

        if ((e.isBurning() || energyRun) && canSmelt) {
            if (!e.isBurning()) e.energyStorage.consumeEnergy(e.getEnergyConsume(), false);
            // The recipe's own cooking time is used unchanged here, unlike Better Furnaces, where
            // the furnace tier shortens it, so the iron furnace cooks faster than a vanilla
            // furnace.
            e.totalCookTime = recipe.value().getCookingTime();
            if (++e.cookTime >= e.totalCookTime) {
                e.cookTime = 0;
                ItemStack input = e.inventory.getItem(INPUT);
                ItemStack result = e.getResult(recipe.value(), input);
                ItemStack output = e.inventory.getItem(OUTPUT);
                if (output.isEmpty()) e.inventory.setItem(OUTPUT, result.copy());
                else output.grow(result.getCount());
                input.shrink(1);
                if (input.isEmpty()) e.inventory.setItem(INPUT, ItemStack.EMPTY);
                changed = true;
            }
        } else {
            e.cookTime = 0;
        }

        if (e.isBurning() && e.canGeneratorWork()) e.energyStorage.receiveEnergy(ENERGY_PER_TICK, false);

        boolean lit = e.isBurning() || energyRun && e.cookTime > 0;
        if (state.getValue(BlockStateProperties.LIT) != lit) {
            state = state.setValue(BlockStateProperties.LIT, lit);
            level.setBlock(pos, state, 3);
            changed = true;
        }
        if (changed) setChanged(level, pos, state);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.load(tag, registries);
        furnaceBurnTime = tag.getInt("BurnTime");
        furnaceBurnDuration = tag.getInt("BurnDuration");
        cookTime = tag.getInt("CookTime");
        totalCookTime = tag.getInt("CookTimeTotal");
        energyStorage.setEnergyStored(tag.getInt("Energy"));
        fuelTank.setFluid(tag.contains("FuelFluid") ? new FluidInstance(tag.getString("FuelFluid"), tag.getLong("FuelAmount")) : FluidInstance.EMPTY);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        inventory.save(tag, registries);
        tag.putInt("BurnTime", furnaceBurnTime);
        tag.putInt("BurnDuration", furnaceBurnDuration);
        tag.putInt("CookTime", cookTime);
        tag.putInt("CookTimeTotal", totalCookTime);
        tag.putInt("Energy", energyStorage.getEnergyStored());
        if (!fuelTank.getFluidInstance().isEmpty()) {
            tag.putString("FuelFluid", fuelTank.getFluidInstance().fluid());
            tag.putLong("FuelAmount", fuelTank.getFluidInstance().getAmount());
        }
    }
}
