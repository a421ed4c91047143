package com.galvevo.lititup.mixins.compatibilities;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.items.ItemRegister;
import com.galvevo.lititup.util.IIgnitable;

import ironfurnaces.blocks.furnaces.BlockIronFurnaceBase;
import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hooks the Iron Furnaces block: a right-click with an igniting item sets the IIgnitable flag on
 * its tile entity.
 */
@Mixin(BlockIronFurnaceBase.class)
public abstract class SmelterIronExecutorMixin {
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
        // Mixins can load without their target mod, so the hook exits when Iron Furnaces is
        // absent.
        if (!ModList.get().isLoaded("ironfurnaces")) return;
        // Server side only, so the flag, sounds and cooldown are not applied twice.
        if (world.f_46443_) return;

        // Get the tile entity at the position of the furnace
        var tileEntity = world.m_7702_(pos);

        // Get the item in the player's hand
        var heldItem = player.m_21120_(hand);
        // Checked before the furnace state, so an item on cooldown is refused even on a furnace
        // that is burning or empty.
        Item currentItem = heldItem.m_41720_();

        // Block interaction if the item is on cooldown
        if (player.m_36335_().m_41519_(currentItem)) {
            // FAIL cancels the original use call, so the menu stays closed while the item is on
            // cooldown.
            cir.setReturnValue(InteractionResult.FAIL);

            // Get the configurable message from Mod settings
            String message = ModConfiguration.PERSONALIZED_MESSAGE2.get();

            // Send the message to the player
            player.m_5661_(Component.m_130674_(message), true); // True for action bar
            // Slot 0 is checked as input and slot 1 as fuel. A burning furnace, an empty input or
            // an empty fuel slot returns without a value, so the menu opens normally.
            return; // Exit early since the interaction is blocked
        }

        // Front-end checks to prevent unnecessary lookups
        if (tileEntity instanceof BlockIronFurnaceTileBase furnace) {
            // Do not interfere if the furnace is already burning.
            if (furnace.isBurning()) {
                // Returning here keeps an already burning furnace from being relit, so no
                // durability is spent.
                return;
            }
            // Do not interfere if there is nothing to cook.
            if (furnace.m_8020_(0).m_41619_()) {
                return;
            }
            // Do not interfere if the fuel slot is empty.
            if (furnace.m_8020_(1).m_41619_()) {
                return;
            }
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
        boolean isItemValid = (currentItem == Items.f_42409_)
                || (currentItem == ItemRegister.SPARKLING_FLINT.get())
                || convertedItems.contains(currentItem);

        // Only proceed if it's a valid item
        if (isItemValid) {
            // Determine if the interaction will succeed based on the item used
            boolean hasChanceToSucceed = (currentItem != ItemRegister.SPARKLING_FLINT.get())
                    || world.f_46441_.m_188501_() < ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get();

            // Process valid item / Ignite furnace
            if (tileEntity instanceof BlockIronFurnaceTileBase && tileEntity instanceof IIgnitable) {
                // Successfully ignite or play failure sound based on probability
                if (hasChanceToSucceed) {
                    ((IIgnitable) tileEntity).setIgnitedByPlayer(true); // Ignite the furnace
                    // Play flint and steel sound for success
                    world.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, world.f_46441_.m_188501_() * 0.4F + 0.8F);
                } else {
                    // Play fizzle sound for failure
                    world.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.6F, 0.4F);
                    // Apply the cooldown for sparkling flint if it fails
                    player.m_36335_().m_41524_(currentItem, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());
                }

                // Durability is spent on both success and failure; when the item breaks, the
                // hand's break animation is played.
                heldItem.m_41622_(1, player, p -> p.m_21190_(hand)); // Damage the held item
                // SUCCESS cancels the original use call. If the tile entity is not an ignitable
                // iron furnace, no value is set and the menu opens as usual.
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
    }
}
