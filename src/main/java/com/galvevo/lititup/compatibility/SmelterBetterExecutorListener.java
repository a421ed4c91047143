/*
 * Lets a player light an unlit Better Furnaces smelting block by right-clicking it, on the server
 * and only while BETTER_FURNACE is enabled in the config. onUseItemOnBlock wraps the click in a
 * cancellable callback, runs onUse, and cancels the event only if onUse cancelled the callback.
 * canIgniteFurnace scans every fuel slot and input slot of the block entity. It also checks
 * whether at least one output slot can take a cooking result, or whether a generator upgrade holds
 * fluid. After that gate, ignition is tried through a Curios golden lighter, then two flints with
 * switchgrass in any fuel slot, then a configured or Fire Aspect held item.
 */
package com.galvevo.lititup.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.mixin.compatibility.accessors.BetterAccessor;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.InteractionResultBridge;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;

import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.init.ModObjects;
import wily.betterfurnaces.items.UpgradeItem;
import wily.factoryapi.ItemContainerPlatform;
import wily.factoryapi.base.FuelManager;

public class SmelterBetterExecutorListener {

    public  void onUseItemOnBlock(UseItemOnBlockEvent event) {

        // Only the BLOCK phase is handled. Events with no player, or already cancelled, are left
        // untouched.
        if (event.getUsePhase() != UseItemOnBlockEvent.UsePhase.BLOCK) return;
        if (event.getPlayer() == null) return;
        if (event.isCanceled()) return;

        Level level = event.getLevel();
        // Cancellable so onUse and its helpers can record a result. An uncancelled callback leaves
        // the event alone.
        CallbackInfoReturnable<InteractionResult> result = new CallbackInfoReturnable<>("optionalIgnition", true);
        BlockHitResult hit = new BlockHitResult(event.getUseOnContext().getClickLocation(), event.getFace(), event.getPos(), event.getUseOnContext().isInside());

        onUse(level.getBlockState(event.getPos()), level, event.getPos(), event.getPlayer(), event.getHand(), hit, result);

        if (result.isCancelled()) {
            // InteractionResultBridge converts the callback's InteractionResult into the type
            // cancelWithResult takes.
            event.cancelWithResult(InteractionResultBridge.toItemResult(result.getReturnValue()));
        }
    }

    private boolean canIgniteFurnace(SmeltingBlockEntity furnace, Level level) {
        // True if any fuel slot holds a non-empty stack that FuelManager accepts as fuel. A
        // furnace with several fuel slots needs only one filled.
        boolean hasFuel = Arrays.stream(furnace.getFuelIndexes())
                .mapToObj(furnace.inventory::getItem)
                .anyMatch(stack -> !stack.isEmpty() && FuelManager.isFuel(stack));

        // The generator counts only if the upgrade is installed and isGeneratorWithLiquid finds
        // fluid in its upgrade slot item.
        boolean hasGenerator = furnace.hasUpgrade(ModObjects.GENERATOR.get()) && isGeneratorWithLiquid(furnace);

        boolean recipeMatches = false;

        // Walks every input slot and stops at the first one whose recipe result has room in an
        // output. Empty inputs, inputs without a recipe and recipes with an empty result are
        // skipped.
        for (int inSlot : furnace.getInputs()) {
            ItemStack input = furnace.inventory.getItem(inSlot);
            if (input.isEmpty()) continue;

            RecipeHolder<AbstractCookingRecipe> recipe = furnace.irecipeSlot(inSlot);
            if (recipe == null) continue;

            // The expected output comes from the block entity's own result method through
            // BetterAccessor. The room check therefore uses the same stack the furnace would
            // produce.
            ItemStack expected = ((BetterAccessor) furnace).invokeGetResult(recipe.value(), input);
            if (expected.isEmpty()) continue;

            // With a storage upgrade any output slot may take the result; otherwise only the slot paired with this input
            int[] outputs = furnace.hasUpgradeType(UpgradeItem.Type.STORAGE)
                    ? furnace.getOutputs()
                    : new int[]{furnace.getFirstOutput() - furnace.getFirstInputIndex() + inSlot};

            // Each candidate output must accept the result under the inventory's max stack size.
            // One accepting slot is enough.
            for (int outSlot : outputs) {
                ItemStack current = furnace.inventory.getItem(outSlot);
                if (SmelterUtil.canAcceptCookingResult(current, expected, furnace.inventory.getMaxStackSize())) {
                    recipeMatches = true;
                    break;
                }
            }

            if (recipeMatches) break;
        }

        // Fuel is always required; a filled generator only replaces the need for output room. For
        // example, fuel plus a generator with fluid but full outputs gives true, while a generator
        // with no fuel gives false.
        return hasFuel && (recipeMatches || hasGenerator);
    }

    @Unique
    private boolean isIgnitionItem(Item item) {
        // The item's namespace:path registry id must appear verbatim in
        // FURNACE_EXECUTOR_ITEM_LIST; items without a key never match.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Unique
    private boolean isGeneratorWithLiquid(SmeltingBlockEntity furnace) {
        // Reads the item in the generator upgrade slot. It must be a fluid container holding an
        // amount above zero, so an empty container counts as no generator.
        ItemStack stack = furnace.getUpgradeSlotItem(ModObjects.GENERATOR.get());
        return ItemContainerPlatform.isFluidContainer(stack) && ItemContainerPlatform.getFluid(stack).getAmount() > 0;
    }

    /**
     * Public entry point whose only outcome for callers is the return value and cancel state left
     * on cir.
     */
    public void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                               BlockHitResult hit, CallbackInfoReturnable<InteractionResult> cir) {
        if (ModConfiguration.BETTER_FURNACE.get() && !level.isClientSide) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof SmeltingBlockEntity furnace) {
                // A lit furnace returns without cancelling, so its normal interaction runs.
                if (state.getValue(BlockStateProperties.LIT)) return;

                // If the fuel and recipe-or-generator test fails, no ignition route is tried and
                // the click is not consumed.
                if (!canIgniteFurnace(furnace, level)) return;

                // A golden lighter found through Curios wins over the held item and ends the
                // method.
                if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
                    SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
                    return;
                }

                if (ModConfiguration.DOUBLE_FLINT_IGNITION.get() && hasFlintInBothHands(player)) {
                    // Unlike the single-slot blocks, any fuel slot holding switchgrass fiber or
                    // baled switchgrass enables the two-flint route. Otherwise control falls
                    // through to the held-item check.
                    boolean hasSwitchgrassFuel = Arrays.stream(furnace.getFuelIndexes())
                            .mapToObj(furnace.inventory::getItem)
                            .anyMatch(s -> s.is(ModItems.SWITCHGRASS_FIBER.get()) ||
                                    s.is(ModBlocks.BALED_SWITCHGRASS.get().asItem()));
                    if (hasSwitchgrassFuel) {
                        if (!player.getCooldowns().isOnCooldown(Items.FLINT))
                            SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                        else {
                            // During the flint cooldown the click is consumed and cancelled
                            // anyway, so it does not reach the furnace's own use action.
                            cir.setReturnValue(InteractionResult.CONSUME);
                            cir.cancel();
                        }
                        return;
                    }
                }

                ItemStack stackInHand = player.getItemInHand( hand);
                Item item = stackInHand.getItem();
                boolean fireAspect = FireAspectUtil.hasFireAspect(stackInHand, level);

                // A held item on cooldown returns without cancelling, letting the normal
                // interaction proceed.
                if (player.getCooldowns().isOnCooldown(item)) return;

                if (isIgnitionItem(item) || fireAspect) {
                    // Damageable stacks are passed to tryIgnite and all others to
                    // tryShrinkAndIgnite, with the same stack and hand checked above.
                    if (stackInHand.isDamageableItem()) {
                        SmelterUtil.tryIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
                    } else {
                        SmelterUtil.tryShrinkAndIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
                    }
                }
            }
        }
    }

    @Unique
    private static boolean hasFlintInBothHands(Player player) {
        // Flint must be in both the main hand and the off hand, whichever hand made the click.
        return player.getMainHandItem().is(Items.FLINT) && player.getOffhandItem().is(Items.FLINT);
    }
}
