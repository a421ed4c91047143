/*
 * Lets a player light an unlit BlockIronFurnaceTileBase furnace by using an item on it, on the
 * server side only. onUseItemOnBlock turns the use-item-on-block event into a mixin-style
 * callback. onUse runs the ignition checks in a fixed order and hands the lighting itself to
 * SmelterUtil. The callback's cancel state and return value then flow back into the event.
 * canIgniteFurnace gates every ignition path on the furnace's slot contents, and isIgnitionItem
 * reads the configured item list.
 */
package com.galvevo.lititup.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class SmelterIronExecutorListener {

    /**
     * Only handles the block phase of a real player's use that nothing has already cancelled. The
     * callback is created cancellable so that onUse can claim the interaction. If it does, the
     * event is cancelled with the callback's result converted to an item-use result; otherwise the
     * event goes on untouched.
     */
    public void onUseItemOnBlock(UseItemOnBlockEvent event) {
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK
                || event.getPlayer() == null
                || event.isCanceled()) return;
        net.minecraft.world.level.Level level = event.getLevel();
        var result   = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<net.minecraft.world.InteractionResult>(
                "optionalIgnition", true);
        // Rebuilds the hit result from the use context because onUse takes the same arguments as a
        // block's use method.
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
     * Allows ignition when slot 6 holds anything, whatever the input, or when slot 1 holds fuel
     * valid for the furnace's recipe type and the input's recipe result fits in output slot 2. For
     * example, an empty input with coal in slot 1 gives false, while any item in slot 6 gives
     * true.
     */
    private boolean canIgniteFurnace(ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase furnace,
                                      net.minecraft.world.level.Level level) {
        // Slots: 0 input, 1 fuel, 2 output, 6 generator fuel
        var input   = furnace.getItem(0);
        var fuel    = furnace.getItem(1);
        var genFuel = furnace.getItem(6);

        boolean hasRecipe       = furnace.hasRecipe(input);
        boolean hasVanillaFuel  = !fuel.isEmpty() && ironfurnaces.tileentity.furnaces.BlockIronFurnaceTileBase.isItemFuel(fuel, furnace.recipeType);
        boolean hasGeneratorFuel = !genFuel.isEmpty();
        boolean recipeFits      = false;

        if (hasRecipe) {
            // The recipe is fetched through the IronInvoker accessor cast; a null result leaves
            // recipeFits false.
            var recipeOpt = ((com.galvevo.lititup.mixin.compatibility.accessors.IronInvoker) furnace).invokeGetRecipe(input);
            if (recipeOpt != null) {
                var resultStack = recipeOpt.value().getResultItem(level.registryAccess());
                var output = furnace.getItem(2);
                recipeFits = SmelterUtil.canAcceptCookingResult(output, resultStack, furnace.getMaxStackSize());
            }
        }
        return (hasVanillaFuel && recipeFits) || hasGeneratorFuel;
    }

    private boolean isIgnitionItem(net.minecraft.world.item.Item item) {
        // The registry key is compared in its "namespace:path" string form against the configured
        // list, and an item with no key is rejected.
        var id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    public void onUse(BlockState state, Level level, BlockPos pos,
                      Player player, InteractionHand hand, BlockHitResult hit,
                      CallbackInfoReturnable<InteractionResult> cir) {

        // Returns without acting when this compatibility is off in config or on the client, so
        // only the server decides and ignites.
        if (!ModConfiguration.IRON_FURNACE.get() || level.isClientSide) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof BlockIronFurnaceTileBase furnace)) return;

        if (state.getValue(BlockStateProperties.LIT)) return;

        if (!canIgniteFurnace(furnace, level)) return;

        // A golden lighter in a Curios slot takes precedence over whatever is held and ends the
        // handling.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
            return;
        }
        // The two-flint path only applies when the fuel slot holds switchgrass fiber or baled
        // switchgrass; any other fuel falls through to the held-item check below.
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()
                && hasFlintInBothHands(player)) {
            ItemStack fuelStack = furnace.getItem(1);
            boolean hasSwitchgrassFuel = fuelStack.is(ModItems.SWITCHGRASS_FIBER.get())
                    || fuelStack.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());
            if (hasSwitchgrassFuel) {
                if (!player.getCooldowns().isOnCooldown(Items.FLINT)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // While flint is on cooldown the event is still cancelled with CONSUME, but
                    // nothing is lit.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        ItemStack stackInHand = player.getItemInHand(hand);
        var item       = stackInHand.getItem();
        boolean hasFireAspect = FireAspectUtil.hasFireAspect(stackInHand, level);
        // A held item qualifies only when it is off cooldown and is either listed in config or
        // carries Fire Aspect.
        if (player.getCooldowns().isOnCooldown(item)
                || (!isIgnitionItem(item) && !hasFireAspect))
            return;

        // Damageable items go through tryIgnite and all other items through tryShrinkAndIgnite.
        if (stackInHand.isDamageableItem()) {
            SmelterUtil.tryIgnite(level, pos, state, be,
                    player, item, stackInHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(level, pos, state, be,
                    player, item, stackInHand, hand, cir);
        }
    }

    private static boolean hasFlintInBothHands(Player player) {
        return player.getMainHandItem().is(Items.FLINT)
                && player.getOffhandItem().is(Items.FLINT);
    }
}
