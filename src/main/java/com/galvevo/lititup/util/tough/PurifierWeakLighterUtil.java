/*
 * Decides by chance whether sparkling flint lights a water purifier, and records the outcome in a
 * static flag that callers read through wasSuccessfulIgnition right after randomExecution returns.
 * A true return means the attempt was handled here, whether it succeeded or not. False means the
 * item was not sparkling flint and the caller should fall back to its own ignition. Both success
 * and failure damage the held item and call ShrinkItemDefinition.shrinkItem.
 */
package com.galvevo.lititup.util.tough;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.ShrinkItemDefinition;
import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toughasnails.block.WaterPurifierBlock;

public class PurifierWeakLighterUtil {

    /**
     * Shared by every caller and overwritten on each randomExecution call, so it reflects only the
     * most recent attempt.
     */
    private static boolean successfulIgnition = false;

    public static boolean wasSuccessfulIgnition() {
        return successfulIgnition;
    }

    public static boolean randomExecution(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player,
                                          Item item, ItemStack itemInHand, InteractionHand hand,
                                          CallbackInfoReturnable<InteractionResult> cir) {

        if (item.equals(BuiltInRegistries.ITEM.get(ResourceLocation.parse("lititup:sparkling_flint")))) {

            // When hasShrinkItem reports true, nothing is lit or consumed: the player sees the
            // missing-item message, the interaction passes, and the call still counts as handled.
            if (ShrinkItemDefinition.hasShrinkItem(player)) {
                player.displayClientMessage(ShrinkItemDefinition.getMissingMessage(), true);
                cir.setReturnValue(InteractionResult.PASS);
                cir.cancel();
                successfulIgnition = false;
                return true;
            }

            // nextFloat returns a value in [0, 1). So a configured chance of 0.25 succeeds about
            // one time in four, 1.0 always succeeds, and 0 never does.
            boolean success = world.random.nextFloat() < ModConfiguration.SPARKLING_FLINT_SUCCESS_CHANCE.get();
            if (success) {
                execute(world, pos, state, blockEntity, player, itemInHand, hand);
                cir.setReturnValue(InteractionResult.SUCCESS);
                successfulIgnition = true;
            } else {
                failedExecution(world, pos, player, item, itemInHand, hand, cir);
                successfulIgnition = false;
            }
            return true;
        }
        successfulIgnition = false;
        return false;
    }

    private static void execute(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity, Player player,
                                ItemStack itemInHand, InteractionHand hand) {
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);
        // PURIFYING is set only when the state has that property. A block without it is still
        // marked ignited and still costs the item, but its state stays unchanged.
        if (state.hasProperty(WaterPurifierBlock.PURIFYING)) {
            world.setBlock(pos, state.setValue(WaterPurifierBlock.PURIFYING, true), Block.UPDATE_ALL);
        }
        world.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
        
        // Damages the item in the used hand
        itemInHand.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

        ShrinkItemDefinition.shrinkItem(player);
    }

    private static void failedExecution(Level world, BlockPos pos, Player player, Item item,
                                        ItemStack itemInHand, InteractionHand hand,
                                        CallbackInfoReturnable<InteractionResult> cir) {
        world.playSound(null, pos, SoundEvents.SCAFFOLDING_BREAK, SoundSource.BLOCKS, 1.0F, 1.0F);
        player.displayClientMessage(Component.translatable("message.lititup.failed_ignition"), true);
        // The flint item gets a cooldown whose length comes from SPARKLING_FLINT_COOLDOWN, which
        // blocks immediate retries after a failure.
        player.getCooldowns().addCooldown(item, ModConfiguration.SPARKLING_FLINT_COOLDOWN.get());

        // Damages the item in the used hand
        itemInHand.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));

        ShrinkItemDefinition.shrinkItem(player);
        cir.setReturnValue(InteractionResult.PASS);
        cir.cancel();
    }
}
