package ironfurnaces.tileentity.furnaces;

import ironfurnaces.init.Registration;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Stand-in for the base of Iron Furnaces' furnaces. Slots: 0 input, 1 fuel, 2 output, 3-5
 * augments (5 the blue one: the generator augment), 6 generator fuel. Each server tick burns
 * fuel down, takes new fuel when {@code canSmelt} allows, cooks the input by its smelting recipe,
 * runs the generator (with the generator augment in slot 5, it burns slot 6 fuel into energy)
 * and keeps the block's LIT on while either burns.
 */
public abstract class BlockIronFurnaceTileBase extends BlockEntity implements Container {
    public static final int INPUT = 0;
    public static final int FUEL = 1;
    public static final int OUTPUT = 2;
    public static final int AUGMENT_GENERATOR = 5;
    public static final int GENERATOR_FUEL = 6;
    public static final int ENERGY_PER_TICK = 20;
    public static final int MAX_ENERGY = 100000;

    public RecipeType<? extends AbstractCookingRecipe> recipeType = RecipeType.SMELTING;
    public int furnaceBurnTime;
    public int recipesUsed;
    public int cookTime;
    public int totalCookTime;
    public int generatorBurn;
    public int energy;
    protected NonNullList<ItemStack> inventory = NonNullList.withSize(7, ItemStack.EMPTY);
    private final float cookTimeFactor;

    protected BlockIronFurnaceTileBase(BlockEntityType<?> type, BlockPos pos, BlockState state, float cookTimeFactor) {
        super(type, pos, state);
        this.cookTimeFactor = cookTimeFactor;
    }

    public static boolean isItemFuel(ItemStack stack, RecipeType<?> recipeType) {
        return stack.getBurnTime(recipeType) > 0;
    }

    public boolean isBurning() { return furnaceBurnTime > 0; }

    /** The stand-in has no factory augments, so it never cooks as a factory. */
    public boolean isFactoryCooking() { return false; }

    public boolean hasGeneratorAugment() { return getItem(AUGMENT_GENERATOR).is(Registration.GENERATOR_AUGMENT); }

    /** The burn time the generator gets from the fuel in slot 6 (0 without the generator augment). */
    public int getGeneratorBurn() {
        if (!hasGeneratorAugment()) return 0;
        return getItem(GENERATOR_FUEL).getBurnTime(recipeType);
    }

    public boolean hasRecipe(ItemStack stack) {
        return !stack.isEmpty() && getRecipeNonCached(stack) != null;
    }

    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    private RecipeHolder<? extends AbstractCookingRecipe> getRecipeNonCached(ItemStack stack) {
        if (level == null || stack.isEmpty()) return null;
        return (RecipeHolder<? extends AbstractCookingRecipe>) level.getRecipeManager()
                .getRecipeFor((RecipeType) recipeType, new SingleRecipeInput(stack), level).orElse(null);
    }

    private boolean canSmelt(@Nullable RecipeHolder<?> recipe) {
        ItemStack input = getItem(INPUT);
        if (input.isEmpty() || recipe == null || level == null) return false;
        ItemStack result = ((AbstractCookingRecipe) recipe.value()).assemble(new SingleRecipeInput(input), level.registryAccess());
        if (result.isEmpty()) return false;
        ItemStack output = getItem(OUTPUT);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= Math.min(getMaxStackSize(), output.getMaxStackSize());
    }

    private int getCookTime(@Nullable RecipeHolder<? extends AbstractCookingRecipe> recipe) {
        int base = recipe == null ? 200 : recipe.value().getCookingTime();
        return Math.max(1, Math.round(base * cookTimeFactor));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BlockIronFurnaceTileBase e) {
        boolean changed = false;
        if (e.isBurning()) e.furnaceBurnTime--;
        if (!e.hasGeneratorAugment()) {
            e.generatorBurn = 0;
        } else if (e.generatorBurn > 0) {
            e.generatorBurn--;
            e.energy = Math.min(MAX_ENERGY, e.energy + ENERGY_PER_TICK);
        }

        ItemStack input = e.getItem(INPUT);
        ItemStack fuel = e.getItem(FUEL);
        RecipeHolder<? extends AbstractCookingRecipe> recipe = e.getRecipeNonCached(input);
        if (!e.isBurning() && isItemFuel(fuel, e.recipeType) && e.canSmelt(recipe)) {
            e.furnaceBurnTime = fuel.getBurnTime(e.recipeType);
            ItemStack remainder = fuel.getCraftingRemainingItem();
            fuel.shrink(1);
            if (fuel.isEmpty()) e.setItem(FUEL, remainder);
            changed = true;
        }

        ItemStack generatorFuel = e.getItem(GENERATOR_FUEL);
        if (e.generatorBurn <= 0 && !generatorFuel.isEmpty()) {
            int burn = e.getGeneratorBurn();
            if (burn > 0) {
                e.generatorBurn = burn;
                generatorFuel.shrink(1);
                if (generatorFuel.isEmpty()) e.setItem(GENERATOR_FUEL, ItemStack.EMPTY);
                changed = true;
            }
        }

        if (e.isBurning() && e.canSmelt(recipe)) {
            e.totalCookTime = e.getCookTime(recipe);
            if (++e.cookTime >= e.totalCookTime) {
                e.cookTime = 0;
                ItemStack result = recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
                ItemStack output = e.getItem(OUTPUT);
                if (output.isEmpty()) e.setItem(OUTPUT, result.copy());
                else output.grow(result.getCount());
                input.shrink(1);
                if (input.isEmpty()) e.setItem(INPUT, ItemStack.EMPTY);
                e.recipesUsed++;
                changed = true;
            }
        } else {
            e.cookTime = 0;
        }

        boolean lit = e.isBurning() || e.generatorBurn > 0;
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
        inventory = NonNullList.withSize(getContainerSize(), ItemStack.EMPTY);
        ContainerHelper.loadAllItems(tag, inventory, registries);
        furnaceBurnTime = tag.getInt("BurnTime");
        cookTime = tag.getInt("CookTime");
        totalCookTime = tag.getInt("CookTimeTotal");
        generatorBurn = tag.getInt("GeneratorBurn");
        energy = tag.getInt("Energy");
        recipesUsed = tag.getInt("RecipesUsed");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("BurnTime", furnaceBurnTime);
        tag.putInt("CookTime", cookTime);
        tag.putInt("CookTimeTotal", totalCookTime);
        tag.putInt("GeneratorBurn", generatorBurn);
        tag.putInt("Energy", energy);
        tag.putInt("RecipesUsed", recipesUsed);
        ContainerHelper.saveAllItems(tag, inventory, registries);
    }

    @Override public int getContainerSize() { return inventory.size(); }

    @Override public ItemStack getItem(int slot) { return inventory.get(slot); }

    @Override public void setItem(int slot, ItemStack stack) { inventory.set(slot, stack); }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        if (slot == OUTPUT) return false;
        if (slot == FUEL || slot == GENERATOR_FUEL) return isItemFuel(stack, recipeType);
        return true;
    }
}
