package vapourdrive.furnacemk2.utils;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;

/** Stand-in for Furnace Mk2's recipe helpers: the smelting recipe of an ingredient, its result and cook time. */
public final class FurnaceUtils {
    private FurnaceUtils() { }

    public static boolean canSmelt(ItemStack stack, Level level) {
        return !getSmeltingResultForItem(level, stack).isEmpty();
    }

    public static ItemStack getSmeltingResultForItem(Level level, ItemStack stack) {
        if (level == null || stack.isEmpty()) return ItemStack.EMPTY;
        SingleRecipeInput input = new SingleRecipeInput(stack);
        return level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, input, level)
                .map(recipe -> recipe.value().assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY);
    }

    public static int getCookTime(Level level, ItemStack stack) {
        if (level == null || stack.isEmpty()) return 0;
        return level.getRecipeManager().getRecipeFor(RecipeType.SMELTING, new SingleRecipeInput(stack), level)
                .map(recipe -> recipe.value().getCookingTime()).orElse(0);
    }
}
