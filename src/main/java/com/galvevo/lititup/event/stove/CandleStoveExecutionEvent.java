/*
 * Handles using an item on a stove that StoveIgnitionCommon.isFarmAndCharmStove recognises and
 * that carries a StoveBlockEntity, while the candlelight option is on. If the stove is already
 * lit, flint and steel or a fire charge in the main hand is passed through to the block
 * interaction. Otherwise, on the server only, the shared ignition steps run in a fixed order until
 * one handles the event.
 */
package com.galvevo.lititup.event.stove;

import com.galvevo.lititup.ModConfiguration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FireChargeItem;
import net.minecraft.world.item.FlintAndSteelItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.satisfy.farm_and_charm.core.block.entity.StoveBlockEntity;

@EventBusSubscriber(modid = "lititup")
public class CandleStoveExecutionEvent {

    @SubscribeEvent
    public static void onUseItemOnBlock(UseItemOnBlockEvent event) {
        // Only the block phase is handled, and an event that another listener already cancelled is
        // left alone.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK || event.isCanceled()) return;
        if (event.getPlayer() == null) return;
        if (!ModConfiguration.CANDLELIGHT.get()) return;
        Player player = event.getPlayer();
        Level level = player.level();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        if (StoveIgnitionCommon.isFarmAndCharmStove(block)) {
            BlockEntity be = level.getBlockEntity(pos);
            // A stove block without the expected block entity is ignored.
            if (!(be instanceof StoveBlockEntity stove)) return;
            ItemStack itemStack = player.getItemInHand(event.getHand());
            // Runs on both sides before the server-only guard, so client and server skip the item
            // use in the same way.
            if (stove.isLit() && (itemStack.getItem() instanceof FlintAndSteelItem || itemStack.getItem() instanceof FireChargeItem)) {
                // Stove already lit: for the main hand skip the item use and pass to the block interaction
                if (event.getHand() == InteractionHand.MAIN_HAND)
                    event.cancelWithResult(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION);
                // Use of these items from the off hand on a lit stove is left to normal handling.
                return;
            }
            // Ignition happens only on the server, and only when the stove reports that it can be
            // lit.
            if (level.isClientSide || !stove.canIgnite()) return;
            // The order matters because the first handler that returns true ends processing. A
            // true result from cannotIgnite also stops before generic ignition.
            if (StoveIgnitionCommon.tryCurioLighterIgnition(event, level, pos, state, player)) return;
            if (StoveIgnitionCommon.tryDoubleFlintIgnition(event, level, pos, state, player)) return;
            if (StoveIgnitionCommon.tryFlintAndSteelIgnition(event, level, pos, state, player)) return;
            if (StoveIgnitionCommon.cannotIgnite(itemStack, level)) return;
            if (StoveIgnitionCommon.passIfOnCooldown(event, player)) return;
            if (StoveIgnitionCommon.trySparklingFlintIgnition(event, level, pos, state, player)) return;
            // Reached only when no earlier step handled the event.
            StoveIgnitionCommon.performGenericIgnition(event, level, pos, state, player, itemStack, true);
        }
    }
}
