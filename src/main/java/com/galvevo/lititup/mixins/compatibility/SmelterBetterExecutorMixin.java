/*
 * Lets a player light a Better Furnaces smelting block with a configured lighter item, hooking the
 * start of the block's use handler. It follows the same gate order as the Aether incubator
 * executor, adapted to this furnace's multi-slot layout. Fuel counts if any fuel slot holds an
 * item the furnace accepts as fuel. Lighting also needs either an input whose recipe result fits
 * its paired output slot, or a generator upgrade that holds fluid. On success the block entity's
 * player flag is set, and SmelterBetterManagerMixin's canSmelt and canGeneratorWork hooks check
 * that flag.
 */
package com.galvevo.lititup.mixins.compatibility;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.mixins.compatibility.accessors.BetterAccessor;
import com.galvevo.lititup.util.WeakLighterUtil;
import com.galvevo.lititup.util.interfaces.IIgnited;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.blocks.SmeltingBlock;
import wily.betterfurnaces.init.Registration;
import wily.betterfurnaces.items.UpgradeItem;
import wily.factoryapi.ItemContainerUtil;

/**
 * Mixin for igniting the Better Furnaces smelting block when an item is used on it.
 */
@Mixin(SmeltingBlock.class)
public class SmelterBetterExecutorMixin {

    /**
     * Ignites the smelting block when a player uses a valid lighter item on it.
     */
    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    public void onUse(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // With the BETTER_FURNACE option off or f_46443_ set, the original use runs unchanged.
        if (!ModConfiguration.BETTER_FURNACE.get() || world.f_46443_) {
            return;
        }
        ItemStack itemInHand = player.m_21120_(hand);
        Item item = itemInHand.m_41720_();
        if (player.m_36335_().m_41519_(item)) {
            return;
        }

        List<? extends String> validItems = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get();

        // Items are matched by registry id string against the shared executor list, the same list
        // the incubator uses.
        if (!validItems.contains(Objects.requireNonNull(ForgeRegistries.ITEMS.getKey(item)).toString())) {
            return;
        }

        BlockEntity blockEntity = world.m_7702_(pos);
        if (!(blockEntity instanceof SmeltingBlockEntity smeltingBlockEntity)) {
            return;
        }
        // m_41763_ must hold for the held stack and f_61443_ must be false; an already-set block
        // is left to the original handler.
        if (!itemInHand.m_41763_() || state.m_61143_(BlockStateProperties.f_61443_)) {
            return;
        }

        // One fuel slot from FUEL() holding an item that SmeltingBlockEntity.isItemFuel accepts is
        // enough.
        boolean hasFuel = Arrays.stream(smeltingBlockEntity.FUEL()).anyMatch(slot -> SmeltingBlockEntity.isItemFuel(smeltingBlockEntity.inventory.m_8020_(slot)));

        // hasRecipe only decides whether the loop below runs; the loop still checks where each
        // result would go.
        boolean hasRecipe = Arrays.stream(smeltingBlockEntity.INPUTS()).anyMatch(slot -> smeltingBlockEntity.hasRecipe(smeltingBlockEntity.inventory.m_8020_(slot)));

        // A generator counts only when the GENERATOR upgrade is installed and its slot item is a
        // fluid container holding more than zero fluid.
        boolean hasGenerator = smeltingBlockEntity.hasUpgrade((UpgradeItem) Registration.GENERATOR.get()) && isGeneratorWithLiquid(smeltingBlockEntity);

        boolean canIgnite = false;
        if (hasRecipe) {
            RegistryAccess registryAccess = world.m_9598_();

            // INPUTS() and OUTPUTS() are read by the same index i, so input i pairs with output i.
            // OUTPUTS() must be at least as long as INPUTS().
            for (int i = 0; i < smeltingBlockEntity.INPUTS().length; i++) {
                int inputSlot = smeltingBlockEntity.INPUTS()[i];
                int outputSlot = smeltingBlockEntity.OUTPUTS()[i];
                ItemStack inputStack = smeltingBlockEntity.inventory.m_8020_(inputSlot);

                // The accessor calls the furnace's own recipe lookup for this input stack, using
                // the furnace's recipeType.
                Optional<AbstractCookingRecipe> recipeOptional = ((BetterAccessor) smeltingBlockEntity).invokeGetRecipe(inputStack, smeltingBlockEntity.recipeType);

                if (recipeOptional.isPresent()) {
                    ItemStack outputStack = recipeOptional.get().m_8043_(registryAccess);
                    ItemStack currentOutput = smeltingBlockEntity.inventory.m_8020_(outputSlot);

                    // The output slot accepts the result if it is empty or holds the same item.
                    // Only the item is compared, not count or tags. The first slot pair that fits
                    // ends the search.
                    if (currentOutput.m_41619_() || currentOutput.m_41720_() == outputStack.m_41720_()) {
                        canIgnite = true;
                        break;
                    }
                }
            }
        }

        // Fuel is always required. Beyond that, either a fitting recipe or a fluid-filled
        // generator is enough, so fuel plus a filled generator lights even with empty inputs.
        if (!hasFuel || (!canIgnite && !hasGenerator)) {
            return;
        }

        // A true result from WeakLighterUtil ends the attempt before the flag, block state or item
        // are touched.
        if (WeakLighterUtil.randomExecution(world, pos, state, blockEntity, player, item, itemInHand, hand, cir)) {
            return;
        }

        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        // Flag 3 updates neighbours and syncs to clients. SmelterBetterManagerMixin's tick hook
        // clears the player flag once f_61443_ reads false.
        world.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61443_, true), 3);
        world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);

        itemInHand.m_41622_(1, player, p -> p.m_21190_(hand));
        // Cancelling with SUCCESS keeps the smelting block's own use logic from running for this
        // click.
        cir.setReturnValue(InteractionResult.SUCCESS);
        cir.cancel();
    }

    @Unique
    private boolean isGeneratorWithLiquid(SmeltingBlockEntity smeltingBlockEntity) {
        ItemStack stack = smeltingBlockEntity.getUpgradeSlotItem((Item) Registration.GENERATOR.get());
        // isFluidContainer is checked first, so getFluid is only called on a fluid container.
        return ItemContainerUtil.isFluidContainer(stack) && ItemContainerUtil.getFluid(stack).getAmount() > 0;
    }
}
