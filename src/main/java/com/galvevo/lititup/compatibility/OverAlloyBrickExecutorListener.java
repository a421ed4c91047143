/*
 * Lets a player light an unlit overgeared alloy smelter by using an item on it, on the server
 * only. onUseItemOnBlock adapts the NeoForge event into a cancellable callback. onUse then runs
 * the checks in order: config, lit state, and fuel plus recipe. It tries the ignition sources in
 * priority order: golden lighter curio, then two flints with switchgrass fuel, then a configured
 * ignition item or Fire Aspect item. SmelterUtil performs the ignition; if it cancels the
 * callback, the event is cancelled with the converted result.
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
import net.stirdrem.overgeared.block.entity.AlloySmelterBlockEntity;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class OverAlloyBrickExecutorListener {

    public void onUseItemOnBlock(UseItemOnBlockEvent event) {
        // Other use phases are ignored, so the ignition logic runs only at the block-use stage.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK) return;
        // A click already cancelled by another listener is left alone, so its result is not
        // overwritten.
        if (event.getPlayer() == null || event.isCanceled()) return;
        var level = event.getLevel();
        // Created cancellable; this object is the only way onUse reports a chosen
        // InteractionResult back to the event.
        CallbackInfoReturnable<InteractionResult> ci = new CallbackInfoReturnable<>("optionalIgnition", true);
        // onUse takes a hit result, so one is rebuilt from the event's click location, face,
        // position and inside flag.
        var hitResult = new BlockHitResult(event.getUseOnContext().getClickLocation(), event.getFace(),
                event.getPos(), event.getUseOnContext().isInside());
        onUse(level.getBlockState(event.getPos()), level, event.getPos(), event.getPlayer(), event.getHand(), hitResult, ci);
        // An uncancelled callback means no ignition path handled the click, so the event continues
        // unchanged.
        if (ci.isCancelled()) {
            event.cancelWithResult(InteractionResultBridge.toItemResult(ci.getReturnValue()));
        }
    }

    /**
     * Slot 4 is treated as fuel and must have a positive smelting burn time. The cast requires the
     * block entity to implement IgnitionRecipeCheck, otherwise it throws ClassCastException.
     */
    private boolean canIgniteAlloy(AlloySmelterBlockEntity alloySmelterBlockEntity, Level level) {
        return alloySmelterBlockEntity.getItem(4).getBurnTime(RecipeType.SMELTING) > 0 && ((IgnitionRecipeCheck) alloySmelterBlockEntity).canIgniteRecipe();
    }

    /**
     * The item's registry id string, e.g. "minecraft:flint_and_steel", must appear exactly in the
     * configured executor list.
     */
    private boolean isIgnitionItem(Item item) {
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(item);
        return itemId != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(itemId.toString());
    }

    private void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        // Runs only on the logical server with overgeared support enabled; otherwise the callback
        // stays uncancelled and nothing changes.
        if (!ModConfiguration.OVERGEARED.get() || level.isClientSide) {
            return;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!(blockEntity instanceof AlloySmelterBlockEntity alloySmelterBlockEntity)) return;
        // An already lit smelter is left to its normal interaction.
        if (state.getValue(BlockStateProperties.LIT)) return;
        if (!canIgniteAlloy(alloySmelterBlockEntity, level)) return;

        // A golden lighter in a curio slot wins over whatever is held in either hand.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, alloySmelterBlockEntity, player, cir);
            return;
        }

        // Two flints only take this path when the fuel slot holds switchgrass fiber or baled
        // switchgrass. With other fuel, control falls through to the held-item check below.
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
            ItemStack fuel = alloySmelterBlockEntity.getItem(4);
            boolean hasSwitchgrassFuel = fuel.is(ModItems.SWITCHGRASS_FIBER.get()) ||
                    fuel.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());
            if (hasSwitchgrassFuel) {
                if (!player.getCooldowns().isOnCooldown(Items.FLINT)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, blockEntity, player, cir);
                } else {
                    // While flint is on cooldown the click is still consumed and cancelled, with
                    // no ignition.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        ItemStack heldItem = player.getItemInHand(hand);
        Item item = heldItem.getItem();
        boolean hasFireAspect = FireAspectUtil.hasFireAspect(heldItem, level);
        // A configured ignition item or any Fire Aspect item qualifies, unless that item is on
        // cooldown.
        if (player.getCooldowns().isOnCooldown(item) || (!isIgnitionItem(item) && !hasFireAspect)) return;

        // Damageable items and non-damageable ones take separate SmelterUtil paths.
        if (heldItem.isDamageableItem()) {
            SmelterUtil.tryIgnite(level, pos, state, alloySmelterBlockEntity, player, item, heldItem, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, alloySmelterBlockEntity, player, item, heldItem, hand, cir);
        }
    }

    /**
     * Both hands must hold flint; flint in one hand only does not count.
     */
    private static boolean hasFlintInBothHands(Player player) {
        return player.getMainHandItem().is(Items.FLINT) && player.getOffhandItem().is(Items.FLINT);
    }
}
