/*
 * Lets a player light a FurnaceMk2Block by using flint and steel, the sparkling flint or a
 * configured item on it, instead of the block's normal use. The hook runs first in use. When the
 * furnace tile is unlit, has at least 20000 fuel, holds input with a matching cooking recipe and
 * has a usable output slot, it sets the tile's IIgnitable flag. SmelterMK2ManagerMixin reads that
 * flag before letting the furnace cook. A sparkling flint can fail a random roll, and a failed
 * roll blocks further attempts with that item for a configured time.
 */
package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.interfaces.IIgnitable;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.block.BlastFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SmokerBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Block;
import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;

@Mixin(FurnaceMk2Block.class)

public abstract class SmelterMK2ExecutorMixin {

    /**
     * Being cancellable lets setReturnValue end use early with that result; when no branch sets a
     * value, the block's own use runs unchanged.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onPlayerInteract(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult, CallbackInfoReturnable<InteractionResult> cir) {
        // Acts only when the furnacemk2 mod is loaded and level.f_46443_ is false; in every other
        // case the method returns without touching the interaction.
        if (ModList.get().isLoaded("furnacemk2") && !level.f_46443_) {
            ItemStack heldItem = player.m_21120_(hand);
            Item currentItem = heldItem.m_41720_();

            if (player.m_36335_().m_41519_(currentItem)) {
                cir.setReturnValue(InteractionResult.FAIL);
                String message = ModConfiguration.PERSONALIZED_MESSAGE2.get();
                player.m_5661_(Component.m_130674_(message), true);
                return;
            }

            // The config list is resolved through the Forge item registry on every call, so edits
            // to it apply at once. Entries that resolve to null are dropped, as are items failing
            // m_41465_. Flint and steel and the sparkling flint are removed because the check
            // below already accepts them.
            List<Item> validItems = ModConfiguration.ITEM_FURNACE_EXECUTOR.get().stream()
                    .map(itemName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemName)))
                    .filter(Objects::nonNull)
                    .filter(Item::m_41465_)
                    .filter(item -> item != Items.f_42409_ && item != ItemRegister.SPARKLING_FLINT.get())
                    .toList();

            // Check if held item is the flint and steel, the sparkling flint or is within the configured list of items that can ignite the furnace
            if (currentItem == Items.f_42409_ || currentItem == ItemRegister.SPARKLING_FLINT.get() || validItems.contains(currentItem)) {

                // Check if the player can ignite the furnace with a chance of success
                boolean hasChanceToSucceed = currentItem != ItemRegister.SPARKLING_FLINT.get() ||
                        (level.f_46441_.m_188501_() < ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get());

                BlockEntity tileEntity = level.m_7702_(pos);

                // Check if the block is an Mk2 Furnace that is unlit, has enough fuel, an input with a matching recipe and room in the outputs
                if (tileEntity instanceof FurnaceMk2Tile furnaceTileEntity) {
                    RecipeManager recipeManager = level.m_7465_();

                    // The casts to Mk2Mixin work because that accessor interface is applied to
                    // FurnaceMk2Tile. The code reads the single input slot and all four output
                    // slots.
                    ItemStack inputStack = ((Mk2Mixin) furnaceTileEntity).getIngredientHandler().getStackInSlot(FurnaceMk2Tile.INPUT_SLOT[0]);
                    ItemStack outputStack1 = ((Mk2Mixin) furnaceTileEntity).getOutputHandler().getStackInSlot(FurnaceMk2Tile.OUTPUT_SLOTS[0]);
                    ItemStack outputStack2 = ((Mk2Mixin) furnaceTileEntity).getOutputHandler().getStackInSlot(FurnaceMk2Tile.OUTPUT_SLOTS[1]);
                    ItemStack outputStack3 = ((Mk2Mixin) furnaceTileEntity).getOutputHandler().getStackInSlot(FurnaceMk2Tile.OUTPUT_SLOTS[2]);
                    ItemStack outputStack4 = ((Mk2Mixin) furnaceTileEntity).getOutputHandler().getStackInSlot(FurnaceMk2Tile.OUTPUT_SLOTS[3]);

                    // Picks the recipe type from the block's class, so the recipe lookup matches
                    // the kind of furnace that was clicked.
                    RecipeType<? extends AbstractCookingRecipe> recipeType = getRecipeType(state.m_60734_());
                    // The input stack is wrapped in a SimpleContainer because the recipe manager
                    // matches recipes against a container.
                    Optional<? extends AbstractCookingRecipe> recipe = recipeManager.m_44015_(recipeType, new SimpleContainer(inputStack), level);
                    boolean isBlockUnlit = !furnaceTileEntity.m_58900_().m_61143_(BlockStateProperties.f_61443_);
                    // True when a recipe exists and at least one output slot is either m_41619_ or
                    // m_41758_-equal to the recipe's m_8043_ result. For example, if slot 1 holds
                    // some other item and slot 3 is m_41619_, the check still passes.
                    boolean isRecipeMatched = recipe.isPresent() && (outputStack1.m_41619_() ||
                            outputStack2.m_41619_() ||
                            outputStack3.m_41619_() ||
                            outputStack4.m_41619_() ||
                            ItemStack.m_41758_(outputStack1, recipe.get().m_8043_()) ||
                            ItemStack.m_41758_(outputStack2, recipe.get().m_8043_()) ||
                            ItemStack.m_41758_(outputStack3, recipe.get().m_8043_()) ||
                            ItemStack.m_41758_(outputStack4, recipe.get().m_8043_()));

                    // All conditions must hold together; a tile with 19999 fuel is rejected. The
                    // IIgnitable check passes only where SmelterMK2ManagerMixin has been applied
                    // to the tile.
                    if (isRecipeMatched && furnaceTileEntity.furnaceData.fuel >= 20000 && isBlockUnlit && !inputStack.m_41619_() && furnaceTileEntity instanceof IIgnitable) {
                        if (hasChanceToSucceed) {
                            ((IIgnitable) furnaceTileEntity).setIgnitedByPlayer(true);
                            // The pitch varies with a random value from f_46441_, from 0.8 up to
                            // 1.2.
                            level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1F, level.f_46441_.m_188501_() * 0.4F + 0.8F);
                        } else {
                            level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 0.4F);
                            player.m_36335_().m_41524_(currentItem, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());
                        }

                        // Runs on both the success and the failed-roll paths, so a failed
                        // sparkling flint still loses one point. The callback gets the hand that
                        // was used.
                        heldItem.m_41622_(1, player, playerEntity -> playerEntity.m_21190_(hand));

                        // SUCCESS is returned even after a failed roll, so the block's own use is
                        // skipped whenever the furnace was eligible.
                        cir.setReturnValue(InteractionResult.SUCCESS);
                    }
                }
            }
        }
    }

    /**
     * Falls back to f_44108_ for any block that is neither a BlastFurnaceBlock nor a SmokerBlock.
     */
    @Unique
    private RecipeType<? extends AbstractCookingRecipe> getRecipeType(Block block) {
        if (block instanceof BlastFurnaceBlock) {
            return RecipeType.f_44109_;
        } else if (block instanceof SmokerBlock) {
            return RecipeType.f_44110_;
        } else {
            return RecipeType.f_44108_;
        }
    }
}
