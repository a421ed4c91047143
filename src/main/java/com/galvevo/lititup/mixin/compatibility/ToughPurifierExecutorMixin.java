/*
 * Hooks the start of the water purifier block's use handler on the server and, when the purifier
 * could run, tries to start it with an ignition item. onUse first drops out when the feature is
 * off, on the client, for a wrong block entity, when the purifier is already purifying, and when
 * canIgnitePurifier finds it not ready. It then tries the curio lighter, then paired hand items
 * with switchgrass fuel, then the held item. Each path hands off to a helper and returns, and if
 * none applies cir is left alone so the block's own use runs.
 */
package com.galvevo.lititup.mixin.compatibility;

import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;
import com.galvevo.lititup.util.FireAspectUtil;
import com.galvevo.lititup.util.SmelterUtil;
import com.galvevo.lititup.util.curio.CurioUtil;
import com.galvevo.lititup.util.tough.PurifierSmelterUtil;
import com.google.common.base.Suppliers;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import toughasnails.api.crafting.TANRecipeTypes;
import toughasnails.block.WaterPurifierBlock;
import toughasnails.block.entity.WaterPurifierBlockEntity;
import toughasnails.crafting.WaterPurifierRecipe;

@Mixin(WaterPurifierBlock.class)
public abstract class ToughPurifierExecutorMixin {

    /**
     * Memoized so the cached check is built once, on first get rather than at class load; it keeps
     * the last matched recipe to speed repeated lookups.
     */
    private static final Supplier<RecipeManager.CachedCheck<Container, WaterPurifierRecipe>> WATER_PURIFYING_CHECK =
            Suppliers.memoize(() -> RecipeManager.m_220267_(TANRecipeTypes.WATER_PURIFYING));

    private boolean canIgnitePurifier(WaterPurifierBlockEntity purifier, Level level) {
        // Slot 1 must hold something, or ignition is refused whatever the recipe says.
        boolean hasFilter = !purifier.m_8020_(1).m_41619_();
        // The purifier itself serves as the recipe input container.
        boolean hasRecipe = WATER_PURIFYING_CHECK.get().m_213657_(purifier, level).isPresent();
        return hasFilter && hasRecipe;
    }

    private boolean isIgnitionItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // Matches on the registry id string, so the config list holds full ids; an item with no
        // registry id is rejected.
        return id != null && ModConfiguration.FURNACE_EXECUTOR_ITEM_LIST.get().contains(id.toString());
    }

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult rayTraceResult, CallbackInfoReturnable<InteractionResult> cir) {
        if (!ModConfiguration.TOUGH_PURIFIER.get()) return;
        // Ignition is decided only on the server; returning on the client lets the normal use
        // proceed there.
        if (level.f_46443_) return;

        BlockEntity be = level.m_7702_(pos);
        if (!(be instanceof WaterPurifierBlockEntity purifier)) return;

        // A purifier that is already purifying is left to its normal interaction.
        if (state.m_61143_(WaterPurifierBlock.PURIFYING)) return;

        if (!canIgnitePurifier(purifier, level)) return;

        // The curio lighter takes precedence over anything held in the hands.
        if (CurioUtil.isCuriosLoaded() && CurioUtil.hasGoldenLighter(player)) {
            PurifierSmelterUtil.ignitePurifierWithCuriosSlot(level, pos, state, purifier, player, cir);
            return;
        }

        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()) {
            if (hasFlintInBothHands(player)) {
                // The same slot 1 required to be non-empty earlier is the fuel checked here.
                ItemStack fuel = purifier.m_8020_(1);
                boolean hasSwitchgrassFuel = fuel.m_150930_(ModItems.SWITCHGRASS_FIBER.get()) ||
                                            fuel.m_150930_(ModBlocks.BALED_SWITCHGRASS.get().m_5456_());

                if (hasSwitchgrassFuel) {
                    // If the paired item is on cooldown, the click is consumed and cancelled, so
                    // neither the held-item path nor the block's own use runs.
                    if (!player.m_36335_().m_41519_(net.minecraft.world.item.Items.f_42484_)) {
                        SmelterUtil.tryIgniteWithFlints(level, pos, state, be, player, cir);
                    } else {
                        cir.setReturnValue(InteractionResult.CONSUME);
                        cir.cancel();
                    }
                    // Returns whenever switchgrass is present, so the held-item path is skipped;
                    // without switchgrass control falls through to it.
                    return;
                }
            }
        }

        ItemStack inHand = player.m_21120_(hand);
        Item item = inHand.m_41720_();
        boolean fireAspect = FireAspectUtil.hasFireAspect(inHand);

        // An item on cooldown, or one neither listed nor carrying fire aspect, skips ignition and
        // lets the block's own use run.
        if (!player.m_36335_().m_41519_(item) && (isIgnitionItem(item) || fireAspect)) {
            // Damageable items go to the non-shrinking helper; other items, such as a consumable
            // from the list, go to the shrinking one.
            if (inHand.m_41763_()) {
                PurifierSmelterUtil.tryIgnitePurifier(level, pos, state, purifier, player, item, inHand, hand, cir);
            } else {
                PurifierSmelterUtil.tryShrinkAndIgnitePurifier(level, pos, state, purifier, player, item, inHand, hand, cir);
            }
            return;
        }
    }

    /**
     * True only when the main hand and the offhand both hold the item that the paired-path
     * cooldown check uses.
     */
    private static boolean hasFlintInBothHands(Player p) {
        return p.m_21205_().m_150930_(net.minecraft.world.item.Items.f_42484_) &&
               p.m_21206_().m_150930_(net.minecraft.world.item.Items.f_42484_);
    }

}
