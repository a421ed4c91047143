package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.IIgnitable;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.blocks.SmeltingBlock;

/**
 * Hooks the Better Furnaces smelting block so that a right-click with an igniting item can light
 * the furnace; the matching block entity must carry the IIgnitable flag added by
 * SmelterBetterManagerMixin.
 */
@Mixin(SmeltingBlock.class)
public abstract class SmelterBetterExecutorMixin {
    /**
     * Runs before the block's own use handling; setting a return value cancels it, so the furnace
     * menu does not open when the click ignites or is blocked by a cooldown.
     */
    @Inject(
            method = "use",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onPlayerInteract(BlockState state,
                                  Level world,
                                  BlockPos pos,
                                  Player player,
                                  InteractionHand hand,
                                  BlockHitResult hit,
                                  CallbackInfoReturnable<InteractionResult> cir) {
        // Mixins can be applied even when the target mod is absent, so every hook checks the mod
        // id before touching its classes.
        if (!ModList.get().isLoaded("betterfurnacesreforged")) return;
        // Ignition state, sounds and cooldowns are only changed on the server side; a client-side
        // call falls through to the normal handler.
        if (world.f_46443_) return;

        // Get the item in the player's hand
        var heldItem = player.m_21120_(hand);
        Item currentItem = heldItem.m_41720_();

        // Block interaction if the item is on cooldown
        if (player.m_36335_().m_41519_(currentItem)) {
            // Returning FAIL cancels the original use call, so a held item on cooldown neither
            // ignites the furnace nor opens its menu.
            cir.setReturnValue(InteractionResult.FAIL);

            // Get the configurable message from Mod settings
            String message = ModConfiguration.PERSONALIZED_MESSAGE2.get();

            // Send the message to the player
            player.m_5661_(Component.m_130674_(message), true); // True for action bar
            // The configured item list is rebuilt on every click so that config edits apply
            // without a restart; unknown ids resolve to null and are dropped.
            return; // Exit early since the interaction is blocked
        }

        // Get the list of valid configurated items from config values
        List<? extends String> configItems = ModConfiguration.ITEM_FURNACE_EXECUTOR.get();

        // Convert string item IDs to actual item instances
        List<Item> convertedItems = configItems.stream()
                .map(regName -> ForgeRegistries.ITEMS.getValue(new ResourceLocation(regName)))
                .filter(Objects::nonNull)
                .filter(Item::m_41465_)
                .filter(i -> i != Items.f_42409_ && i != ItemRegister.SPARKLING_FLINT.get())
                .toList();

        // Are the conditions to activate logic met?
        boolean isItemValid = convertedItems.contains(currentItem);
        // Flint and steel and sparkling flint are filtered out of the configured list and handled
        // here instead, so they always count even if the config omits them.
        boolean isItemSpecial = (currentItem == Items.f_42409_ || currentItem == ItemRegister.SPARKLING_FLINT.get());

        // Only proceed if it's a valid item or special item
        if (isItemValid || isItemSpecial) {
            // When no branch below sets a return value, the original use method still runs and the
            // furnace opens as usual.
            handleAndProcessFurnaceInteraction(world, pos, player, currentItem, cir, heldItem, hand);
        }
    }

    /**
     * Only furnaces whose input and output counts are both 1 or both 3 are handled; any other
     * layout leaves the click to the original handler.
     */
    @Unique
    private void handleAndProcessFurnaceInteraction(Level world,
                                                    BlockPos pos,
                                                    Player player,
                                                    Item currentItem,
                                                    CallbackInfoReturnable<InteractionResult> cir,
                                                    ItemStack heldItem,
                                                    InteractionHand hand) {
        // The block entity at this position can be null or of another type; the instanceof check
        // then simply skips all handling.
        var tileEntity = world.m_7702_(pos);

        if (tileEntity instanceof SmeltingBlockEntity furnaceTileEntity) {
            var itemHandlerOptional = furnaceTileEntity.getCapability(ForgeCapabilities.ITEM_HANDLER);

            // Without an item handler capability the slots cannot be read, so the click is left to
            // the furnace.
            if (!itemHandlerOptional.isPresent()) return; // No item handler present

            // Cannot throw here, because presence was already checked on the line above.
            var itemHandler = itemHandlerOptional.orElseThrow(RuntimeException::new);

            int[] inputSlots = furnaceTileEntity.INPUTS();
            int[] outputSlots = furnaceTileEntity.OUTPUTS();

            // Both slot counts must match: a furnace with 1 input and 3 outputs fits neither
            // branch and is ignored.
            if (inputSlots.length == 1 && outputSlots.length == 1) {
                processSingleSlotFurnace(world, pos, player, currentItem, cir, heldItem, hand, itemHandler, furnaceTileEntity, inputSlots, outputSlots);
            } else if (inputSlots.length == 3 && outputSlots.length == 3) {
                processMultiSlotFurnace(world, pos, player, currentItem, cir, heldItem, hand, itemHandler, furnaceTileEntity, inputSlots, outputSlots);
            }
        }
    }

    /**
     * Lights a single-slot furnace only when an input is present, some fuel slot is filled, the
     * furnace is not already burning, and the entity implements IIgnitable.
     */
    @Unique
    private void processSingleSlotFurnace(Level world, BlockPos pos, Player player, Item currentItem,
                                          CallbackInfoReturnable<InteractionResult> cir,
                                          ItemStack heldItem, InteractionHand hand,
                                          IItemHandler itemHandler, SmeltingBlockEntity furnaceTileEntity,
                                          int[] inputSlots, int[] outputSlots) {
        boolean hasInput = false;

        // Ignition needs something to cook; with every input slot empty the click falls through
        // and the menu opens.
        for (int inputSlotIndex : inputSlots) {
            ItemStack inputStack = itemHandler.getStackInSlot(inputSlotIndex);
            if (!inputStack.m_41619_()) {
                hasInput = true; // If any input slot is non-empty, set hasInput to true
                break; // No need to check further if we found a non-empty slot
            }
        }

        if (!hasInput) {
            return; // No valid input, do not process further
        }

        // Determine if the interaction will succeed based on the item used
        boolean hasChanceToSucceed = (currentItem != ItemRegister.SPARKLING_FLINT.get())
                || world.f_46441_.m_188501_() < ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get();

        // The first filled fuel slot decides the outcome, and the method returns there, so the
        // item is damaged and the chance is used up at most once per click.
        for (int fuelSlotIndex : furnaceTileEntity.FUEL()) {
            ItemStack fuelStack = itemHandler.getStackInSlot(fuelSlotIndex);

            boolean hasFuel = !fuelStack.m_41619_();

            // An already burning furnace is left alone, so clicking it with the item opens the
            // menu and costs no durability.
            if (hasFuel && !furnaceTileEntity.isBurning() && furnaceTileEntity instanceof IIgnitable) {
                // Successfully ignite or play failure sound based on probability
                if (hasChanceToSucceed) {
                    ((IIgnitable) furnaceTileEntity).setIgnitedByPlayer(true); // Ignite the furnace
                    // Play flint and steel sound for success
                    world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, world.f_46441_.m_188501_() * 0.4F + 0.8F);
                } else {
                    // Play fizzle sound for failure
                    world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 0.4F);
                    // Apply the cooldown for sparkling flint if it fails
                    player.m_36335_().m_41524_(currentItem, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());
                }

                // Durability is spent on failure too; when the item breaks, the hand's break
                // animation is played.
                heldItem.m_41622_(1, player, p -> p.m_21190_(hand)); // Damage the held item
                // SUCCESS cancels the original use call, so the menu does not open after an
                // ignition attempt.
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }
        }
    }

    /**
     * Same rules as the single-slot case. Here the sparkling-flint roll happens before the input
     * check, so it consumes a random value even when nothing is cooked.
     */
    @Unique
    private void processMultiSlotFurnace(Level world, BlockPos pos, Player player, Item currentItem,
                                         CallbackInfoReturnable<InteractionResult> cir,
                                         ItemStack heldItem, InteractionHand hand, IItemHandler itemHandler,
                                         SmeltingBlockEntity furnaceTileEntity, int[] inputSlots, int[] outputSlots) {

        // Determine if the interaction will succeed based on the item used
        boolean hasChanceToSucceed = (currentItem != ItemRegister.SPARKLING_FLINT.get())
                || world.f_46441_.m_188501_() < ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get();
        boolean hasInput = false;
        for (int inputSlotIndex : inputSlots) {
            ItemStack inputStack = itemHandler.getStackInSlot(inputSlotIndex);
            if (!inputStack.m_41619_()) {
                hasInput = true; // If any input slot is non-empty, set hasInput to true
                break; // No need to check further if we found a non-empty slot
            }
        }

        if (!hasInput) {
            return; // No valid input, do not process further
        }

        for (int fuelSlotIndex : furnaceTileEntity.FUEL()) {
            ItemStack fuelStack = itemHandler.getStackInSlot(fuelSlotIndex);

            boolean hasFuel = !fuelStack.m_41619_();

            if (hasFuel && !furnaceTileEntity.isBurning() && furnaceTileEntity instanceof IIgnitable) {
                // Successfully ignite or play failure sound based on probability
                if (hasChanceToSucceed) {
                    ((IIgnitable) furnaceTileEntity).setIgnitedByPlayer(true); // Ignite the furnace
                    // Play flint and steel sound for success
                    world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, world.f_46441_.m_188501_() * 0.4F + 0.8F);
                } else {
                    // Play fizzle sound for failure
                    world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 0.4F);
                    // Apply the cooldown for sparkling flint if it fails
                    player.m_36335_().m_41524_(currentItem, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());
                }

                heldItem.m_41622_(1, player, p -> p.m_21190_(hand)); // Damage the held item
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }
        }
    }
}
