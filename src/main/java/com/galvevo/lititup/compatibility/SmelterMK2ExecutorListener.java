/*
 * Lets a player light an unlit FurnaceMk2Tile by using an item on it. It follows the same order of
 * checks as the other ignition listeners, but reads the machine's areas and fuel counter instead
 * of numbered slots. onUseItemOnBlock wraps the event in a cancellable callback, and onUse decides
 * whether and how to ignite, delegating the lighting to SmelterUtil. A cancelled callback cancels
 * the event with its converted result.
 */
package com.galvevo.lititup.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import vapourdrive.furnacemk2.furnace.FurnaceMk2Tile;
import vapourdrive.furnacemk2.utils.FurnaceUtils;
import vapourdrive.vapourware.shared.utils.MachineUtils;

public class SmelterMK2ExecutorListener {

    /**
     * Ignores other use phases, a missing player and events that are already cancelled. The event
     * is only cancelled when onUse cancels the callback.
     */
    public void onUseItemOnBlock(UseItemOnBlockEvent event) {
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK
                || event.getPlayer() == null
                || event.isCanceled()) return;
        net.minecraft.world.level.Level level = event.getLevel();
        var result   = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<net.minecraft.world.InteractionResult>(
                "mk2Ignition", true);
        var blockHit = new net.minecraft.world.phys.BlockHitResult(
                event.getUseOnContext().getClickLocation(),
                event.getFace(),
                event.getPos(),
                event.getUseOnContext().isInside()
        );
        onUse(level.getBlockState(event.getPos()), level, event.getPos(),
                event.getPlayer(), event.getHand(), blockHit, result);
        if (result.isCancelled())
            event.cancelWithResult(
                    com.galvevo.lititup.util.InteractionResultBridge.toItemResult(
                            result.getReturnValue()));
    }

    /**
     * True only when the first ingredient slot holds a smeltable item, the stored fuel covers at
     * least one full cook time, and the smelting result is non-empty and fits. For example, 150
     * stored fuel against a cook time of 200 returns false even with a valid ingredient.
     */
    private boolean canIgniteFurnace(FurnaceMk2Tile furnace,
                                      net.minecraft.world.level.Level level) {
        var ingredient = furnace.getStackInSlot(
                MachineUtils.Area.INGREDIENT_1, 0);
        if (ingredient.isEmpty()) return false;
        if (!FurnaceUtils.canSmelt(ingredient, level)) return false;
        var smeltResult = FurnaceUtils.getSmeltingResultForItem(
                level, ingredient);
        // pushOutput is only simulated here to see whether the result fits
        return furnace.getCurrentFuel() >= FurnaceUtils.getCookTime(level, ingredient)
                && !smeltResult.isEmpty()
                && MachineUtils.pushOutput(smeltResult, true, furnace) >= 1;
    }

    public void onUse(BlockState state, Level level, BlockPos pos,
                      Player player, InteractionHand hand, BlockHitResult hit,
                      CallbackInfoReturnable<InteractionResult> cir) {

        // Returns without acting when this compatibility is disabled in config or on the client.
        if (!ModConfiguration.MK2_FURNACE.get() || level.isClientSide) return;

        if (!(level.getBlockEntity(pos) instanceof FurnaceMk2Tile furnace)) return;

        // Lit furnaces, and furnaces that could not run anyway, are left to their normal
        // interaction.
        if (state.getValue(BlockStateProperties.LIT)) return;

        if (!canIgniteFurnace(furnace, level)) return;

        // A golden lighter in a Curios slot wins over anything held in the hands.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
            return;
        }

        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()
                && player.getMainHandItem().is(Items.FLINT)
                && player.getOffhandItem().is(Items.FLINT)) {
            ItemStack fuelStack = furnace.getStackInSlot(
                    MachineUtils.Area.FUEL, 0);
            // The two-flint path needs switchgrass fiber or baled switchgrass in the fuel area;
            // any other fuel falls through to the held-item check.
            if (fuelStack.is(ModItems.SWITCHGRASS_FIBER.get())
                    || fuelStack.is(ModBlocks.BALED_SWITCHGRASS.get().asItem())) {
                if (!player.getCooldowns().isOnCooldown(Items.FLINT)) {
                    SmelterUtil.tryIgniteWithFlints(
                            level, pos, state, furnace, player, cir);
                } else {
                    // On a cancellable CallbackInfoReturnable, setReturnValue also marks it
                    // cancelled, so the event still ends with CONSUME and nothing is lit.
                    cir.setReturnValue(InteractionResult.CONSUME);
                }
                return;
            }
        }

        ItemStack stack = player.getItemInHand(hand);
        var item        = stack.getItem();
        // The item's registry key is matched as a "namespace:path" string against the configured
        // executor list.
        var itemId      = BuiltInRegistries.ITEM.getKey(item);
        boolean permittedItem = ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get()
                .contains(itemId.toString());

        // Items on cooldown are rejected; any other item passes only if it is listed or enchanted
        // with Fire Aspect.
        if (player.getCooldowns().isOnCooldown(item)
                || (!permittedItem && !FireAspectUtil.hasFireAspect(stack, level)))
            return;

        // Damageable items go to tryIgnite and all others to tryShrinkAndIgnite.
        if (stack.isDamageableItem()) {
            SmelterUtil.tryIgnite(level, pos, state, furnace,
                    player, item, stack, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, furnace,
                    player, item, stack, hand, cir);
        }
    }
}
