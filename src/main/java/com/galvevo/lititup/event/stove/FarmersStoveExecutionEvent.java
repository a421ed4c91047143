/*
 * Server-side handler that lights a Farmer's Delight stove through the same ordered chain of
 * StoveIgnitionCommon steps as the candle stove handler. It acts only when that mod's option is on
 * and the stove is not already ignited. The stove is recognised by its exact class name, and only
 * when the mod is loaded.
 */
package com.galvevo.lititup.event.stove;

import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.util.SmelterUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

@EventBusSubscriber(modid = "lititup")
public class FarmersStoveExecutionEvent {

    /**
     * Compared with the block's runtime class name, so a subclass of this stove does not match.
     */
    private static final String FARMERSDELIGHT_STOVE_CLASS = "vectorwing.farmersdelight.common.block.StoveBlock";

    private static boolean isFarmersDelightStove(net.minecraft.world.level.block.Block block) {
        if (!StoveIgnitionCommon.isModLoaded("farmersdelight")) return false;
        return block.getClass().getName().equals(FARMERSDELIGHT_STOVE_CLASS);
    }

    @SubscribeEvent
    public static void onUseItemOnBlock(UseItemOnBlockEvent event) {
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK || event.isCanceled()) return;
        if (event.getPlayer() == null) return;
        // Unlike the candle stove handler, nothing here runs on the client.
        if (event.getLevel().isClientSide) return;
        if (!ModConfiguration.FARMERS_DELIGHT.get()) return;
        Player player = event.getPlayer();
        Level level = player.level();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        if (!isFarmersDelightStove(block)) return;
        // Whether the stove is lit is judged from the block state alone; no block entity is looked
        // up here.
        if (SmelterUtil.isIgnited(state)) return;

        ItemStack itemStack = player.getItemInHand(event.getHand());

        // Uses the same order as the candle stove handler, where the first step that returns true
        // ends processing.
        if (StoveIgnitionCommon.tryCurioLighterIgnition(event, level, pos, state, player)) return;
        if (StoveIgnitionCommon.tryDoubleFlintIgnition(event, level, pos, state, player)) return;
        if (StoveIgnitionCommon.tryFlintAndSteelIgnition(event, level, pos, state, player)) return;
        if (StoveIgnitionCommon.cannotIgnite(itemStack, level)) return;
        if (StoveIgnitionCommon.passIfOnCooldown(event, player)) return;
        if (StoveIgnitionCommon.trySparklingFlintIgnition(event, level, pos, state, player)) return;
        // Runs only when every earlier step declined the event.
        StoveIgnitionCommon.performGenericIgnition(event, level, pos, state, player, itemStack, true);
    }
}
