package com.galvevo.lititup.util;

import com.galvevo.lititup.util.interfaces.IIgnited;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Provides utility method to handle execution of the Sparkling Flint
 * interaction item, along with status and related information handling.
 */
public class WeakLighterUtil {
    /**
     * Static, so it is shared by every call and both sides. It is true only after a successful
     * server-side roll; every other path resets it, including a non-flint item.
     */
    private static boolean successfulIgnition = false;

    public static boolean wasSuccessfulIgnition() {
        return successfulIgnition;
    }

    /**
     * Performs the logic for the Sparkling Flint, wrapped in a random check.
     *
     * @param world       The current world the block is in.
     * @param pos         Position of the block.
     * @param state       Current status of the block.
     * @param blockEntity The block's tile entity, where this method will set
     *                    ignition status.
     * @param player      The player interacting with the block.
     * @param item        The interaction item.
     * @param itemInHand  The player's item stack.
     * @param hand        The hand used to interact with the block.
     * @param cir         The return value.
     * @return True, if item was Sparkling Flint.
     */
    public static boolean randomExecution(Level world, BlockPos pos, BlockState state, BlockEntity blockEntity,
            Player player, Item item, ItemStack itemInHand, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        // Check if the used item is a Sparkling Flint
        if (!SmelterUtil.isSparklingFlint(itemInHand)) {
            successfulIgnition = false;
            return false;
        }

        // If the player is still on cooldown, return early, do not drop anything and do
        // not play sounds.
        if (SmelterUtil.isSparklingFlintOnCooldown(player)) {
            // Checked before the shrink item, so a flint on cooldown shows no missing-item
            // message.
            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            successfulIgnition = false;
            return true;
        }

        // If the player lacks the required shrink item, cancel the interaction.
        if (ShrinkItemDefinition.hasShrinkItem(player)) {
            // hasShrinkItem returns true when the item is missing and has already shown the
            // message on the client; this shows it on the server.
            if (!world.isClientSide) {
                player.displayClientMessage(ShrinkItemDefinition.getMissingMessage(), true);
            }

            cir.setReturnValue(InteractionResult.PASS);
            cir.cancel();
            successfulIgnition = false;
            return true;
        }

        // On the client, report success without doing the work; the server
        // performs the actual ignition.
        if (world.isClientSide) {
            // Returning here keeps the random roll and its effects on the server only.
            cir.setReturnValue(InteractionResult.SUCCESS);
            cir.cancel();
            successfulIgnition = false;
            return true;
        }

        // Get the chance for the player to interact successfully.
        boolean success = SmelterUtil.rollSparklingFlintSuccess(world);

        if (success) {
            // On success, execute.
            execute(
                    world, pos, state, blockEntity,
                    player, itemInHand, hand);

            // Stop vanilla code from running.
            cir.setReturnValue(InteractionResult.SUCCESS);
            cir.cancel();

            successfulIgnition = true;
        } else {
            // failedExecution sets FAIL and cancels by itself, so this branch does not touch cir.
            failedExecution(
                    world, pos,
                    player, itemInHand, hand,
                    cir);

            successfulIgnition = false;
        }

        // Signal that the Sparkling Flint was handled.
        return true;
    }

    /**
     * Marks the tile entity as ignited by the player, lights the block, plays
     * the flint-and-steel sound and consumes the Sparkling Flint.
     *
     * @param world       Current world the block is in.
     * @param pos         Position of the block.
     * @param state       The state of the block.
     * @param blockEntity The block's tile entity, where this method will set the
     *                    ignition status.
     * @param player      The player interacting with the block.
     * @param itemInHand  The player's item stack.
     * @param hand        The hand used to interact with the block.
     */
    private static void execute(
            Level world, BlockPos pos, BlockState state, BlockEntity blockEntity,
            Player player, ItemStack itemInHand, InteractionHand hand) {
        ((IIgnited) blockEntity).setIgnitedByPlayer(true);

        // The cast above throws ClassCastException unless blockEntity implements IIgnited. The
        // ignited flag is set before the block is lit.
        SmelterUtil.light(world, pos, state);

        // A null player sends the sound to every nearby player, including the one using the flint.
        world.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);

        SmelterUtil.consumeSparklingFlint(world, player, hand, itemInHand);
    }

    /**
     * Handles a failed Sparkling Flint attempt and fails the interaction.
     * 
     * @param world       Current world the block is in.
     * @param pos         The position of the block.
     * @param player      The interacting player.
     * @param itemInHand  The used item.
     * @param hand        The used hand.
     * @param cir         The return value.
     */
    private static void failedExecution(Level world, BlockPos pos,
            Player player, ItemStack itemInHand, InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir) {

        SmelterUtil.failSparklingFlint(world, pos, player, hand, itemInHand);

        cir.setReturnValue(InteractionResult.FAIL);
        cir.cancel();
    }
}
