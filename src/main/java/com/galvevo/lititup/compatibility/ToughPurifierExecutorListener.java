/*
 * Lets a player start a WaterPurifierBlockEntity by using an item on it, reusing the furnace
 * ignition flow with purifier-specific checks. onUseItemOnBlock turns the event into a cancellable
 * callback. onUse runs the checks in order and hands the lighting to PurifierSmelterUtil or
 * SmelterUtil, and a cancelled callback cancels the event with its converted result. The block's
 * PURIFYING state takes the place of a furnace's LIT property, and one memoized recipe check is
 * shared by every call.
 */
package com.galvevo.lititup.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;
import com.galvevo.lititup.util.tough.PurifierSmelterUtil;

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
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toughasnails.block.WaterPurifierBlock;
import toughasnails.block.entity.WaterPurifierBlockEntity;

public class ToughPurifierExecutorListener {

    /**
     * Only handles the block phase of an uncancelled use by a player. The event is left alone
     * unless onUse cancels the callback.
     */
    public void onUseItemOnBlock(UseItemOnBlockEvent event) {
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK
                || event.getPlayer() == null
                || event.isCanceled()) return;
        net.minecraft.world.level.Level level = event.getLevel();
        var result   = new org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<net.minecraft.world.InteractionResult>(
                "optionalIgnition", true);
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
     * Guava's memoize defers createCheck until the first get and then returns the same check on
     * every later call, so the water-purifying lookup is built only once.
     */
    private static final java.util.function.Supplier<net.minecraft.world.item.crafting.RecipeManager.CachedCheck<net.minecraft.world.item.crafting.SingleRecipeInput, toughasnails.crafting.WaterPurifierRecipe>> WATER_PURIFYING_CHECK =
            com.google.common.base.Suppliers.memoize(() -> net.minecraft.world.item.crafting.RecipeManager.createCheck(toughasnails.api.crafting.TANRecipeTypes.WATER_PURIFYING));

    /**
     * Requires a filter in slot 1, a water-purifying recipe for slot 0, and room for that recipe's
     * result in slot 2. With no matching recipe, the empty Optional yields false.
     */
    private boolean canIgnitePurifier(WaterPurifierBlockEntity purifier,
                                       net.minecraft.world.level.Level level) {
        // Slots: 0 input, 1 filter, 2 output
        if (!WaterPurifierBlockEntity.isFilter(purifier.getItem(1)))
            return false;
        var optional = WATER_PURIFYING_CHECK.get().getRecipeFor(
                new net.minecraft.world.item.crafting.SingleRecipeInput(
                        purifier.getItem(0)), level);
        return optional.map(recipe ->
                SmelterUtil.canAcceptCookingResult(
                        purifier.getItem(2),
                        recipe.value().getResultItem(level.registryAccess()),
                        purifier.getMaxStackSize()
                )).orElse(false);
    }

    private boolean isIgnitionItem(net.minecraft.world.item.Item item) {
        var id = BuiltInRegistries.ITEM.getKey(item);
        // Matches the item's registry key, as a "namespace:path" string, against the configured
        // executor list; an item with no key is rejected.
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    private void onUse(BlockState state, Level level, BlockPos pos,
                       Player player, InteractionHand hand, BlockHitResult hit,
                       CallbackInfoReturnable<InteractionResult> cir) {

        // Returns without acting when this compatibility is off in config or on the client.
        if (!ModConfiguration.TOUGH_PURIFIER.get() || level.isClientSide) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof WaterPurifierBlockEntity purifier)) return;

        // A purifier that is already purifying is left to its normal interaction.
        if (state.getValue(WaterPurifierBlock.PURIFYING)) return;

        if (!canIgnitePurifier(purifier, level)) return;

        // A golden lighter in a Curios slot takes precedence and uses the purifier-specific
        // ignition.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            PurifierSmelterUtil.ignitePurifierWithCuriosSlot(
                    level, pos, state, purifier, player, cir);
            return;
        }

        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()
                && hasFlintInBothHands(player)) {
            // Slot 1 is checked for switchgrass fiber or baled switchgrass; any other content
            // skips the two-flint path and falls through to the held-item check.
            ItemStack fuelStack = purifier.getItem(1);
            boolean hasSwitchgrassFuel = fuelStack.is(ModItems.SWITCHGRASS_FIBER.get())
                    || fuelStack.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());
            if (hasSwitchgrassFuel) {
                if (!player.getCooldowns().isOnCooldown(Items.FLINT)) {
                    // Unlike the other ignition paths here, the two-flint case calls the shared
                    // SmelterUtil with the plain block entity.
                    SmelterUtil.tryIgniteWithFlints(
                            level, pos, state, be, player, cir);
                } else {
                    // With flint on cooldown the event is still cancelled with CONSUME, but
                    // nothing is ignited.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        ItemStack inHand = player.getItemInHand(hand);
        var item         = inHand.getItem();
        boolean hasFireAspect = FireAspectUtil.hasFireAspect(inHand, level);
        // The held item must be off cooldown and either be listed in config or carry Fire Aspect.
        if (player.getCooldowns().isOnCooldown(item)
                || (!isIgnitionItem(item) && !hasFireAspect))
            return;

        // Damageable items go through tryIgnitePurifier and all others through
        // tryShrinkAndIgnitePurifier.
        if (inHand.isDamageableItem()) {
            PurifierSmelterUtil.tryIgnitePurifier(
                    level, pos, state, purifier, player, item, inHand, hand, cir);
        } else {
            PurifierSmelterUtil.tryShrinkAndIgnitePurifier(
                    level, pos, state, purifier, player, item, inHand, hand, cir);
        }
    }

    private static boolean hasFlintInBothHands(Player player) {
        return player.getMainHandItem().is(net.minecraft.world.item.Items.FLINT) && player.getOffhandItem().is(net.minecraft.world.item.Items.FLINT);
    }
}
