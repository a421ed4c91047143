/*
 * Lets a player light an unlit Overgeared casting smelter by right-clicking it with a suitable
 * item. This only happens on the server and only while the OVERGEARED config option is on.
 * onUseItemOnBlock wraps the click in a cancellable callback and passes it to onUse. It cancels
 * the event, with the callback's result, only if onUse cancelled the callback. onUse requires a
 * usable fuel and a startable recipe, then tries three routes in a fixed order: a golden lighter
 * found through Curios, two flints with switchgrass fuel, and the item in the used hand if it is
 * listed in the config or has Fire Aspect.
 */
package com.galvevo.lititup.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.InteractionResultBridge;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.stirdrem.overgeared.block.entity.CastingSmelterBlockEntity;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class OverCastFurnaceExecutorListener {

    public void onUseItemOnBlock(UseItemOnBlockEvent event) {

        // Only the BLOCK phase is handled. Clicks with no player, or already cancelled by an
        // earlier listener, are left as they are, so this listener does not replace another's
        // result.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK) return;
        if (event.getPlayer() == null) return;
        if (event.isCanceled()) return;

        Level level = event.getLevel();
        // The callback is created cancellable so that onUse and the SmelterUtil helpers it is
        // passed to can set a result and cancel. While it stays uncancelled, the event passes
        // through unchanged.
        CallbackInfoReturnable<InteractionResult> result = new CallbackInfoReturnable<>("optionalIgnition", true);
        BlockHitResult hit = new BlockHitResult(event.getUseOnContext().getClickLocation(), event.getFace(), event.getPos(), event.getUseOnContext().isInside());

        onUse(level.getBlockState(event.getPos()), level, event.getPos(), event.getPlayer(), event.getHand(), hit, result);

        if (result.isCancelled()) {
            // The callback's InteractionResult goes through InteractionResultBridge to get the
            // type that cancelWithResult takes.
            event.cancelWithResult(InteractionResultBridge.toItemResult(result.getReturnValue()));
        }
    }

    private boolean canIgniteCast(CastingSmelterBlockEntity be, Level level) {
        // Both tests must pass: the stack in slot 1 must have a positive smelting burn time, and
        // the block entity, cast to IgnitionRecipeCheck, must report that its recipe can start.
        return be.getItem(1).getBurnTime(RecipeType.SMELTING) > 0 && ((IgnitionRecipeCheck) be).canIgniteRecipe();
    }

    private boolean isIgnitionItem(Item item) {
        // Compares the item's full registry id string, in namespace:path form, against the
        // configured FURNACE_EXECUTOR_ITEM_LIST. Entries must match that form exactly, and an item
        // with no key never counts.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    private void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                               BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if (ModConfiguration.OVERGEARED.get() && !level.isClientSide) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof CastingSmelterBlockEntity furnace) {
                // An already lit smelter returns without cancelling, so the normal block
                // interaction runs.
                if (state.getValue(BlockStateProperties.LIT)) return;

                // Without fuel or a startable recipe the click also falls through untouched, and
                // no ignition helper is called.
                if (!canIgniteCast(furnace, level)) return;

                // A Curios golden lighter takes priority over anything held. Once it is found, the
                // helper alone decides the outcome and no hand item is checked.
                if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
                    SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
                    return;
                }

                // The two-flint route applies only when slot 1 holds switchgrass fiber or baled
                // switchgrass. Two flints with any other fuel fall through to the held-item check
                // below.
                if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
                    ItemStack fuel = furnace.getItem(1);
                    boolean hasSwitchgrassFuel = fuel.is(ModItems.SWITCHGRASS_FIBER.get()) ||
                            fuel.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());
                    if (hasSwitchgrassFuel) {
                        if (!player.getCooldowns().isOnCooldown(Items.FLINT))
                            SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                        else {
                            // While flint is on cooldown the click is still consumed and
                            // cancelled. This keeps the smelter's normal use action from running
                            // between flint attempts.
                            cir.setReturnValue(InteractionResult.CONSUME);
                            cir.cancel();
                        }
                        return;
                    }
                }

                ItemStack inHand = player.getItemInHand(hand);
                Item item = inHand.getItem();
                boolean fireAspect = FireAspectUtil.hasFireAspect(inHand, level);

                // Unlike the flint route, a held item on cooldown returns without cancelling, so
                // the normal interaction proceeds.
                if (player.getCooldowns().isOnCooldown(item)) return;

                if (isIgnitionItem(item) || fireAspect) {
                    // Damageable items go to tryIgnite and all other items to tryShrinkAndIgnite.
                    // Each helper receives the same stack and hand that were checked above.
                    if (inHand.isDamageableItem()) {
                        SmelterUtil.tryIgnite(level, pos, state, furnace, player, item, inHand, hand, cir);
                    } else {
                        SmelterUtil.tryShrinkAndIgnite(level, pos, state, furnace, player, item, inHand, hand, cir);
                    }
                }
            }
        }
    }

    private static boolean hasFlintInBothHands(Player player) {
        // Flint must be in both the main hand and the off hand; which hand made the click does not
        // matter.
        return player.getMainHandItem().is(Items.FLINT) && player.getOffhandItem().is(Items.FLINT);
    }

}
