/*
 * Intercepts a player's use of any furnace-type block and, when the held item qualifies, marks the
 * furnace as ignited instead of running the normal interaction. The held item qualifies if it is
 * Items.f_42409_, the mod's sparkling flint, or a configured item that passes the m_41465_ filter.
 * The furnace must also have fuel and an input that the matching cooking recipe type accepts, and
 * must not already be lit. The flag set through IIgnitable is what SmelterManagerMixin checks
 * before it lets cooking start.
 */
package com.galvevo.lititup.mixins;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.IIgnitable;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SmokerBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlock.class)
public abstract class SmelterExecutorMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onPlayerInteract(BlockState state, Level world, BlockPos pos,
                                  Player player, InteractionHand hand, BlockHitResult hit,
                                  CallbackInfoReturnable<InteractionResult> cir) {

        // Runs only when world.f_46443_ is false; otherwise the original use logic runs untouched.
        if (!world.f_46443_) {
            ItemStack heldItem = player.m_21120_(hand);
            Item currentItem = heldItem.m_41720_();

            // Rebuilt from the configuration on every interaction. Names that don't resolve in the
            // item registry and items failing m_41465_ are dropped, as are the two built-in
            // igniters, which the check below accepts anyway.
            List<Item> validItems = ModConfiguration.ITEM_FURNACE_EXECUTOR.get().stream()
                    .map(regName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(regName)))
                    .filter(Objects::nonNull)
                    .filter(Item::m_41465_)
                    .filter(item -> item != Items.f_42409_ && item != ItemRegister.SPARKLING_FLINT.get())
                    .toList();

            if (currentItem == Items.f_42409_ || currentItem == ItemRegister.SPARKLING_FLINT.get()
                    || validItems.contains(currentItem)) {

                BlockEntity tileEntity = world.m_7702_(pos);
                // Any other block entity type falls through without cancelling, leaving the normal
                // use behaviour.
                if (tileEntity instanceof AbstractFurnaceBlockEntity furnaceTileEntity) {
                    RecipeManager recipeManager = world.m_7465_();

                    LazyOptional<IItemHandler> itemHandlerOptional = furnaceTileEntity.getCapability(ForgeCapabilities.ITEM_HANDLER);
                    if (itemHandlerOptional.isPresent()) {
                        // orElseThrow cannot fire here because isPresent was just checked.
                        IItemHandler itemHandler = itemHandlerOptional.orElseThrow(RuntimeException::new);

                        // Slot 0 is read as the input and slot 1 as the fuel.
                        ItemStack inputStack = itemHandler.getStackInSlot(0);
                        ItemStack fuelStack = itemHandler.getStackInSlot(1);
                        RecipeType<? extends AbstractCookingRecipe> recipeType = getRecipeType(state.m_60734_());
                        // The lookup uses the recipe type getRecipeType picks for this block
                        // class, so an input that only another furnace type can cook yields no
                        // recipe.
                        Optional<? extends AbstractCookingRecipe> recipe = recipeManager.m_44015_(recipeType, new SimpleContainer(inputStack), world);
                        // Despite the name, this is true whenever any recipe of that type matches
                        // the input.
                        boolean isCorrectFurnaceType = recipe.isPresent();
                        boolean hasFuel = !fuelStack.m_41619_();

                        // Skips furnaces that are already lit, so clicking a burning furnace costs
                        // no durability.
                        if (isCorrectFurnaceType && hasFuel && !((BurningGetterMixin) furnaceTileEntity).invokeIsBurning()) {
                            // If the block entity lacks IIgnitable, the click proceeds normally
                            // and nothing is consumed.
                            if (furnaceTileEntity instanceof IIgnitable) {
                                ((IIgnitable) furnaceTileEntity).setIgnitedByPlayer(true);
                                // Costs one point of durability; if the stack breaks, the callback
                                // passes the hand to m_21190_.
                                heldItem.m_41622_(1, player, playerEntity -> playerEntity.m_21190_(hand));
                                // Pitch is the random draw times 0.4 plus 0.8, e.g. a draw of 0.5
                                // gives 0.4 * 0.5 + 0.8 = 1.0.
                                world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, world.f_46441_.m_188501_() * 0.4F + 0.8F);
                                // Setting a return value cancels the original use method, so the
                                // block's normal use behaviour is skipped for this click.
                                cir.setReturnValue(InteractionResult.SUCCESS);
                            }
                        }
                    }
                }
            }
        }
    }

    @Unique
    private RecipeType<? extends AbstractCookingRecipe> getRecipeType(Block block) {
        // BlastFurnaceBlock and SmokerBlock each map to their own type; any other
        // AbstractFurnaceBlock subclass falls back to f_44108_.
        if (block instanceof BlastFurnaceBlock) {
            return RecipeType.f_44109_;
        } else if (block instanceof SmokerBlock) {
            return RecipeType.f_44110_;
        } else {
            return RecipeType.f_44108_;
        }
    }
}
