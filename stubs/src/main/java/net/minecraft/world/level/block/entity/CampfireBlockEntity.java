package net.minecraft.world.level.block.entity;

import java.util.Optional;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CampfireCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the campfire's four cooking slots. */
public class CampfireBlockEntity extends BlockEntity {
    private final NonNullList<ItemStack> items = NonNullList.withSize(4, ItemStack.EMPTY);
    private final int[] cookingProgress = new int[4];
    private final int[] cookingTime = new int[4];
    private final RecipeManager.CachedCheck<SingleRecipeInput, CampfireCookingRecipe> quickCheck = RecipeManager.createCheck(RecipeType.CAMPFIRE_COOKING);

    public CampfireBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.CAMPFIRE, pos, state);
    }

    public static void cookTick(Level level, BlockPos pos, BlockState state, CampfireBlockEntity campfire) {
        for (int i = 0; i < campfire.items.size(); i++) {
            ItemStack food = campfire.items.get(i);
            if (food.isEmpty()) continue;
            if (++campfire.cookingProgress[i] >= campfire.cookingTime[i]) {
                SingleRecipeInput input = new SingleRecipeInput(food);
                // This stub leaves the cooked result in the slot, or the uncooked food when no
                // recipe matches. Minecraft instead drops the result into the world, empties the
                // slot and sends a block update.
                campfire.items.set(i, campfire.quickCheck.getRecipeFor(input, level).map(r -> r.value().assemble(input, level.registryAccess())).orElse(food));
                campfire.cookingProgress[i] = 0;
            }
        }
    }

    public NonNullList<ItemStack> getItems() { return items; }

    public Optional<RecipeHolder<CampfireCookingRecipe>> getCookableRecipe(ItemStack stack) {
        return items.stream().noneMatch(ItemStack::isEmpty) ? Optional.empty() : quickCheck.getRecipeFor(new SingleRecipeInput(stack), level);
    }

    public boolean placeFood(@Nullable LivingEntity entity, ItemStack food, int cookTime) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                cookingTime[i] = cookTime;
                cookingProgress[i] = 0;
                items.set(i, food.split(1));
                return true;
            }
        }
        return false;
    }
}
