package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import wily.betterfurnaces.blockentity.SmeltingBlockEntity;
import wily.betterfurnaces.blocks.SmeltingBlock;
import wily.betterfurnaces.init.ModObjects;
import wily.factoryapi.ItemContainerPlatform;
import wily.factoryapi.base.FuelManager;

/**
 * Server-side right-click hook on Better Furnaces blocks that lights an unlit furnace only when
 * the player uses an accepted igniter.
 */
@Mixin(SmeltingBlock.class)
public class SmelterBetterExecutorMixin {

    /**
     * Checks whether the furnace is ready for ignition:
     * - Must contain valid fuel.
     * - Must EITHER have an active generator upgrade with liquid in it,
     *   OR have a cookable recipe in any smelt slot whose current output
     *   allows adding one more item (empty output, or same item).
     */
    @Unique
    private boolean canIgniteFurnace(SmeltingBlockEntity furnace, Level level) {

        // 1. Fuel
        boolean hasFuel = Arrays.stream(furnace.getFuelIndexes())
                .mapToObj(furnace.inventory::m_8020_)
                .anyMatch(stack -> !stack.m_41619_() && FuelManager.isFuel(stack));

        // 2. Generator upgrade + liquid
        boolean hasGenerator = furnace.hasUpgrade(ModObjects.GENERATOR.get())
                && isGeneratorWithLiquid(furnace);

        // 3. Cookable recipe that has room in output
        boolean recipeMatches = false;
        int[] inputs = furnace.getInputs();
        int[] outputs = furnace.getOutputs();
        // Input and output slot arrays are paired by index, so any extra entries in the longer
        // array are ignored.
        int len = Math.min(inputs.length, outputs.length);

        if (len > 0) {
            RegistryAccess regs = level.m_9598_();

            for (int i = 0; i < len; i++) {
                int inSlot = inputs[i];
                int outSlot = outputs[i];

                ItemStack input = furnace.inventory.m_8020_(inSlot);
                if (input.m_41619_()) continue;

                RecipeHolder<AbstractCookingRecipe> holder = furnace.irecipeSlot(inSlot);
                if (holder == null) continue;

                ItemStack expected = holder.f_291008_().m_8043_(regs);
                if (expected.m_41619_()) continue;

                ItemStack current = furnace.inventory.m_8020_(outSlot);
                // Only the item is compared, not count or stack limit, so a full output stack of
                // the same item still counts as having room.
                if (current.m_41619_() || current.m_41720_() == expected.m_41720_()) {
                    recipeMatches = true;
                    break;
                }
            }
        }

        // Fuel is always required; a recipe with room or a generator holding liquid is enough
        // besides that.
        return hasFuel && (recipeMatches || hasGenerator);
    }

    /** Whether the item is in the configured list of ignition items */
    @Unique
    private boolean isIgnitionItem(net.minecraft.world.item.Item item) {
        // Items with no registry key are never igniters; the config list holds ids in their full
        // "namespace:path" string form.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get()
                .contains(id.toString());
    }

    @Unique
    private boolean isGeneratorWithLiquid(SmeltingBlockEntity furnace) {
        // The generator counts only when its upgrade slot holds a fluid container with an amount
        // above zero.
        ItemStack stack = furnace.getUpgradeSlotItem(ModObjects.GENERATOR.get());
        return ItemContainerPlatform.isFluidContainer(stack)
                && ItemContainerPlatform.getFluid(stack).getAmount() > 0;
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                       BlockHitResult rayTraceResult, CallbackInfoReturnable<InteractionResult> cir) {
        // Every early return leaves cir untouched, so vanilla use() then runs as normal.
        if (!ModConfiguration.BETTER_FURNACE.get()) return;
        // Ignition is decided on the server only; the client falls through to vanilla.
        if (level.f_46443_) return;          // client-side → defer to vanilla
        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof SmeltingBlockEntity furnace)) return;

        // If already lit, do nothing (let Vanilla handle)
        if (state.m_61143_(BlockStateProperties.f_61443_)) return;

        // Needs fuel and either a cookable recipe or a generator with liquid
        if (!canIgniteFurnace(furnace, level)) return;

        // 1) GOLDEN LIGHTER IN CURIOS → ignition
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            // A golden lighter in a curio slot takes priority and needs nothing in the hands.
            SmelterUtil.igniteWithCuriosSlot(level, pos, state, furnace, player, cir);
            return;
        }

        // 2) DOUBLE FLINT & STEEL + SWITCHGRASS IGNITION
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()) {
            // Both-hand flints only count when switchgrass fiber or baled switchgrass sits in a
            // fuel slot; otherwise the hand-item check below still runs.
            if (hasFlintInBothHands(player)) {
                // Check if furnace has switchgrass fuel
                boolean hasSwitchgrassFuel = Arrays.stream(furnace.getFuelIndexes())
                        .mapToObj(furnace.inventory::m_8020_)
                        .anyMatch(s -> s.m_150930_(ModItems.SWITCHGRASS_FIBER.get()) || 
                                      s.m_150930_(ModBlocks.BALED_SWITCHGRASS.get().m_5456_()));

                if (hasSwitchgrassFuel) {
                    // Cooldown prevention
                    if (!player.m_36335_().m_41519_(net.minecraft.world.item.Items.f_42484_)) {
                        // The flint cooldown is checked on the flint item itself, since both hands
                        // hold flint.
                        SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                    } else {
                        // Cooldown active: consume interaction
                        cir.setReturnValue(InteractionResult.CONSUME);
                        // While on cooldown the click is still consumed, so vanilla does not open
                        // the furnace screen.
                        cir.cancel();
                    }
                    // Having reached this branch the handler stops here, whether or not ignition
                    // happened.
                    return;
                }
            }
        }

        // 3) VANILLA / MOD MATCH (shrink + ignite)
        ItemStack stackInHand = player.m_21120_(hand);
        net.minecraft.world.item.Item item = stackInHand.m_41720_();
        boolean fireAspect = FireAspectUtil.hasFireAspect(stackInHand);

        // Cooldown prevention
        if (!player.m_36335_().m_41519_(item) &&
            (isIgnitionItem(item) || fireAspect)) {
            // Damageable items keep their count on use; anything else is used up from the stack.
            if (stackInHand.m_41763_()) {
                // Item has durability - don't shrink count
                SmelterUtil.tryIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
            } else {
                // Item doesn't have durability and is consumed on use - shrink count
                SmelterUtil.tryShrinkAndIgnite(level, pos, state, be, player, item, stackInHand, hand, cir);
            }
            return;
        }
    }

    /**
     * True only when both the main hand and the offhand hold flint.
     */
    @Unique private static boolean hasFlintInBothHands(Player p) {
        return p.m_21205_().m_150930_(net.minecraft.world.item.Items.f_42484_) &&
               p.m_21206_().m_150930_(net.minecraft.world.item.Items.f_42484_);
    }
}
