/*
 * Adds a server-side ignition step to the crock pot's right-click. Before the pot handles a use,
 * onUse checks a config flag, the block's LIT state, and canIgniteFurnace, which needs fuel and a
 * cookable recipe with an empty output. It then tries three routes in a fixed order: a worn golden
 * lighter through CurioUtil, a pair of flints when the fuel is switchgrass, and finally the
 * main-hand item if it is configured or carries Fire Aspect. The routes pass the callback to
 * SmelterUtil, which can set the result and cancel. Every early return leaves the pot's own
 * handling to run.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;
import com.sihenzhang.crockpot.block.CrockPotBlock;
import com.sihenzhang.crockpot.block.entity.CrockPotBlockEntity;
import com.sihenzhang.crockpot.recipe.cooking.CrockPotCookingRecipe;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CrockPotBlock.class)
public abstract class CrockPotExecutorMixin {

    /**
     * True only when slot 4 holds something the pot accepts as fuel and a cooking recipe matches
     * while slot 5 is empty. A null recipe wrapper or an occupied output gives false, so no
     * ignition route is reached for a pot that could not cook.
     */
    private boolean canIgniteFurnace(CrockPotBlockEntity pot, Level level) {
        // fuel in slot 4?
        ItemStack fuelStack = pot.getItemHandler().getStackInSlot(4);
        boolean hasFuel = CrockPotBlockEntity.isFuel(fuelStack);

        // any cooking recipe while the output (slot 5) is empty?
        boolean recipeReady = false;
        if (pot.getRecipeWrapper() != null) {
            Optional<CrockPotCookingRecipe> rec =
                    CrockPotCookingRecipe.getRecipeFor(pot.getRecipeWrapper(), level);

            if (rec.isPresent()) {
                ItemStack currentOut = pot.getItemHandler().getStackInSlot(5);
                // Any stack in slot 5 blocks ignition, even one of the same item as the recipe
                // result, because only emptiness is tested here.
                recipeReady = currentOut.isEmpty();
            }
        }
        return hasFuel && recipeReady;
    }

    /**
     * Matches the item's registry id in its full namespace:path string form, so a config entry
     * written without its namespace never matches. A null key returns false instead of throwing.
     */
    private boolean isIgnitionItem(Item item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null &&
                ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    /**
     * Runs before the pot's own use handler, so a successful ignition can cancel it; every early
     * return leaves normal use untouched. The pot's item use passes here, for the main hand only.
     */
    @Inject(method = "useWithoutItem", at = @At("HEAD"), cancellable = true)
    public void onUse(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir) {

        if (!ModConfiguration.CROCK_POT.get()) return;
        // The hand is fixed because useWithoutItem receives no hand parameter, so every held-item
        // check below reads the main hand.
        InteractionHand hand = InteractionHand.MAIN_HAND;

        // Ignition is decided only on the server; the client call returns without cancelling.
        if (level.isClientSide) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof CrockPotBlockEntity pot)) return;

        // already lit?
        if (state.getValue(BlockStateProperties.LIT)) return;

        // requires recipe/fuel readiness
        if (!canIgniteFurnace(pot, level)) return;

        // A worn golden lighter takes priority over both the flint pair and the held item. The
        // method returns after it whatever the utility decided.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, pot, player, cir);
            return;
        }

        // ---- SPECIAL: Flint in both hands + fuel in slot ----
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
            ItemStack fuel = pot.getItemHandler().getStackInSlot(4);

            // Only switchgrass fiber or baled switchgrass in the fuel slot enables the flint
            // route. With other fuel the code falls through to the held-item checks, where a
            // main-hand flint counts only if it is in the configured list.
            boolean hasSwitchgrassFuel = fuel.is(ModItems.SWITCHGRASS_FIBER.get()) ||
                    fuel.is(ModBlocks.BALED_SWITCHGRASS.get().asItem());

            if (hasSwitchgrassFuel) {
                if (!player.getCooldowns().isOnCooldown(Items.FLINT)) {
                    SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                } else {
                    // While flint is on cooldown the use is consumed and cancelled, so the pot's
                    // own interaction does not run either.
                    cir.setReturnValue(InteractionResult.CONSUME);
                    cir.cancel();
                }
                return;
            }
        }

        // accepted ignition items?
        ItemStack stackInHand = player.getItemInHand(hand);
        Item item = stackInHand.getItem();
        boolean fireAspect = FireAspectUtil.hasFireAspect(stackInHand, level);

        // A held item on cooldown returns without cancelling, so the pot handles the click as
        // usual.
        if (player.getCooldowns().isOnCooldown(item)) {
            return;
        }

        if (!(isIgnitionItem(item) || fireAspect)) {
            return;
        }

        // Damageable stacks go to tryIgnite and the rest to tryShrinkAndIgnite. Both receive cir
        // and the main hand, leaving the result and any cancellation to them.
        if (stackInHand.isDamageableItem()) {
            SmelterUtil.tryIgnite(
                    level, pos, state, be,
                    player, item, stackInHand, hand, cir);
        } else {
            SmelterUtil.tryShrinkAndIgnite(
                    level, pos, state, be,
                    player, item, stackInHand, hand, cir);
        }
    }

    /**
     * Both hands must hold flint; flint in only one hand returns false.
     */
    private static boolean hasFlintInBothHands(Player player) {
        return player.getMainHandItem().is(Items.FLINT) &&
                player.getOffhandItem().is(Items.FLINT);
    }
}
