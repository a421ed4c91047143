package de.cech12.brickfurnace.blockentity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * Stand-in for the base of Brick Furnace's furnaces: a vanilla furnace (same slots, values and
 * saving) with its own {@code tick} and {@code canBurn}. The tick reads and writes the furnace's
 * burn and cook values through its container data (0 burn time, 1 burn duration, 2 cook progress,
 * 3 cook total time).
 */
public abstract class AbstractBrickFurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    private final RecipeManager.CachedCheck<SingleRecipeInput, ? extends AbstractCookingRecipe> recipeCheck;

    @SuppressWarnings("unchecked")
    protected AbstractBrickFurnaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, RecipeType<? extends AbstractCookingRecipe> recipeType) {
        super(type, pos, state, recipeType);
        this.recipeCheck = RecipeManager.createCheck((RecipeType<AbstractCookingRecipe>) recipeType);
    }

    public ContainerData getContainerData() { return dataAccess; }

    public static void tick(Level level, BlockPos pos, BlockState state, AbstractBrickFurnaceBlockEntity furnace) {
        ContainerData data = furnace.getContainerData();
        boolean changed = false;
        if (data.get(0) > 0) data.set(0, data.get(0) - 1);
        ItemStack input = furnace.items.get(0);
        ItemStack fuel = furnace.items.get(1);
        if (data.get(0) > 0 || !input.isEmpty() && !fuel.isEmpty()) {
            RecipeHolder<? extends AbstractCookingRecipe> recipe = input.isEmpty() ? null : furnace.recipeCheck.getRecipeFor(new SingleRecipeInput(input), level).orElse(null);
            int maxStackSize = furnace.getMaxStackSize();
            if (data.get(0) <= 0 && furnace.canBurn(level.registryAccess(), recipe, furnace.items, maxStackSize)) {
                int burn = furnace.getBurnDuration(fuel);
                data.set(0, burn);
                data.set(1, burn);
                if (burn > 0) {
                    ItemStack remainder = fuel.getCraftingRemainingItem();
                    fuel.shrink(1);
                    if (fuel.isEmpty()) furnace.items.set(1, remainder);
                    changed = true;
                }
            }
            if (data.get(0) > 0 && furnace.canBurn(level.registryAccess(), recipe, furnace.items, maxStackSize)) {
                data.set(3, recipe.value().getCookingTime());
                data.set(2, data.get(2) + 1);
                if (data.get(2) >= data.get(3)) {
                    data.set(2, 0);
                    // After a finished cook the vanilla furnace tick, which this tick otherwise
                    // follows, records the recipe with setRecipeUsed so its experience can be
                    // handed out later; this stub records nothing, so no experience builds up.
                    ItemStack result = recipe.value().assemble(new SingleRecipeInput(input), level.registryAccess());
                    ItemStack output = furnace.items.get(2);
                    if (output.isEmpty()) furnace.items.set(2, result.copy());
                    else output.grow(result.getCount());
                    input.shrink(1);
                    if (input.isEmpty()) furnace.items.set(0, ItemStack.EMPTY);
                    changed = true;
                }
            } else {
                data.set(2, 0);
            }
        } else if (data.get(2) > 0) {
            data.set(2, Math.max(0, data.get(2) - 2));
        }
        boolean lit = data.get(0) > 0;
        if (state.getValue(BlockStateProperties.LIT) != lit) {
            state = state.setValue(BlockStateProperties.LIT, lit);
            level.setBlock(pos, state, 3);
            changed = true;
        }
        if (changed) setChanged(level, pos, state);
    }

    private boolean canBurn(RegistryAccess registries, @Nullable RecipeHolder<? extends AbstractCookingRecipe> recipe, NonNullList<ItemStack> inventory, int maxStackSize) {
        if (inventory.get(0).isEmpty() || recipe == null) return false;
        ItemStack result = recipe.value().assemble(new SingleRecipeInput(inventory.get(0)), registries);
        if (result.isEmpty()) return false;
        ItemStack output = inventory.get(2);
        if (output.isEmpty()) return true;
        if (!ItemStack.isSameItemSameComponents(output, result)) return false;
        return output.getCount() + result.getCount() <= Math.min(maxStackSize, output.getMaxStackSize());
    }
}
