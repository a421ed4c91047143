/*
 * Intercepts item use on a campfire so the mod's ignition methods can light it before the target's
 * own handling runs. The hook builds a private cancellable callback and runs a chain of
 * SmelterUtil ignition attempts against it. It overrides the target's result only when one of
 * those attempts cancelled that callback. Unlightable campfires are skipped, and so are held items
 * the campfire has a cooking recipe for, which leaves them to the target's normal handling.
 */
package com.galvevo.lititup.mixin.campfire;

import com.galvevo.lititup.util.InteractionResultBridge;
import com.galvevo.lititup.util.SmelterUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CampfireBlock.class)
public abstract class CampfireUseMixin {

    @Inject(method = "useItemOn", at = @At(value = "HEAD"), cancellable = true)
    private void onUseItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit, CallbackInfoReturnable<net.minecraft.world.ItemInteractionResult> cir) {
        // A separate InteractionResult callback lets the SmelterUtil helpers, which take that
        // type, be reused here. Its value is converted to an item result only when an attempt
        // cancelled it; otherwise the target's original handling runs.
        CallbackInfoReturnable<net.minecraft.world.InteractionResult> result = new CallbackInfoReturnable<>("ignition", true);
        customIgnition(state, level, pos, player, hand, hit, result);
        if (result.isCancelled()) {
            cir.setReturnValue(InteractionResultBridge.toItemResult(result.getReturnValue()));
        }
    }

    @Unique
    private void customIgnition(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit, CallbackInfoReturnable<net.minecraft.world.InteractionResult> cir) {
        if (player == null) return;

        if (!CampfireBlock.canLight(state)) return;
        // This is checked before any ignition, so food in hand returns without cancelling and the
        // campfire behaves as it would without the mod.
        if (hasCookableRecipe(level, pos, player.getItemInHand(hand))) return;

        // The attempts run in a fixed order, and each returns true once it has handled the use,
        // which ends the chain. When several could apply, the earlier one wins and the hand
        // igniter is only the last resort.
        if (SmelterUtil.tryCampfireCurioIgnition(level, pos, state, player, cir)) return;
        if (SmelterUtil.tryCampfireDoubleFlintIgnition(level, pos, state, player, hand, cir)) return;
        if (SmelterUtil.tryCampfireFlintAndSteelIgnition(level, pos, state, player, hand, cir)) return;
        if (SmelterUtil.tryCampfireSparklingFlintIgnition(level, pos, state, player, hand, cir)) return;
        SmelterUtil.tryCampfireHandIgniter(level, pos, state, player, hand, cir);

    }


    /**
     * Returns true only when the hand holds an item and the block entity at pos is a campfire
     * block entity that reports a recipe for it. An empty hand, or any other block entity, gives
     * false.
     */
    private static boolean hasCookableRecipe(Level level, BlockPos pos, ItemStack handStack) {
        if (handStack.isEmpty()) return false;
        var be = level.getBlockEntity(pos);
        if (be instanceof net.minecraft.world.level.block.entity.CampfireBlockEntity campfireBE) {
            return campfireBE.getCookableRecipe(handStack).isPresent();
        }
        return false;
    }
}
